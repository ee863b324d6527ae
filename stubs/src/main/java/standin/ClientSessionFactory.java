// Stand-in host machinery (not rebuilt): how the launcher's stand-in client gets a session on the host (registered as <clientSessionFactory implementation=…/>).
package standin;

import com.intellij.codeWithMe.ClientId;
import com.intellij.openapi.client.ClientAppSession;
import com.intellij.openapi.client.ClientType;
import com.jetbrains.rd.framework.IProtocol;
import com.jetbrains.rd.util.lifetime.Lifetime;
import org.jetbrains.annotations.NotNull;

public interface ClientSessionFactory {
  @NotNull ClientAppSession create(@NotNull ClientId clientId, @NotNull ClientType type, @NotNull IProtocol protocol, @NotNull Lifetime lifetime);
}
