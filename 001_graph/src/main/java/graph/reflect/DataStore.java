/*
 * Contract for storing, reading and removing data objects under arbitrary keys.
 */
package graph.reflect;

/** Keeps data objects under keys. */
public interface DataStore {

    Object getData(Object key);

    void putData(Object key, Object data);

    Object removeData(Object key);
}
