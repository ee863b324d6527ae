/*
 * Supplies the unattended host's command-line pieces: the option set a parser reads, host-name and
 * user lookups that fail loudly instead of returning nothing, the boxed join-link printout, and
 * the usage output for a bad command line.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.io.PrintWriter
import java.io.StringWriter
import java.net.InetAddress

/** The options of the unattended host's command line (without a lobby): port, listen address, SSH link details, no project. */
fun buildNoLobbyStarterCliOptions(): Options = Options().apply {
  // Only port, listen and help have short forms; the SSH link options are long-only, and
  // skip-project and help take no argument.
  addOption(Option.builder("p").longOpt("port").hasArg().argName("port").desc("the port clients connect to").build())
  addOption(Option.builder("l").longOpt("listen").hasArg().argName("address").desc("the address to listen on").build())
  addOption(Option.builder().longOpt("ssh-link-host").hasArg().argName("host").desc("the host name SSH join links use").build())
  addOption(Option.builder().longOpt("ssh-link-user").hasArg().argName("user").desc("the user SSH join links use").build())
  addOption(Option.builder().longOpt("ssh-link-port").hasArg().argName("port").desc("the SSH port join links use").build())
  addOption(Option.builder().longOpt("skip-project").desc("open no project").build())
  addOption(Option.builder("h").longOpt("help").desc("print this help").build())
}

/** This machine's name as clients reach it over SSH. */
fun getSshHostAddress(): String =
  runCatching { InetAddress.getLocalHost().canonicalHostName }.getOrNull() ?: throw IllegalStateException("This machine's host name is unknown")

/**
 * A missing or blank user.name property fails with IllegalStateException rather than yielding an
 * empty name.
 */
fun getUserName(): String = System.getProperty("user.name")?.takeIf { it.isNotBlank() } ?: throw IllegalStateException("The user name is unknown")

/** Prints the join links in a block for the user who started the host, with the warnings about values it guessed. */
fun prettyPrintLinks(directLink: String, sshLink: String?, gatewayLink: String?, warnings: List<String>) {
  // The header line is always present, so lines is never empty and maxOf below cannot fail; absent
  // SSH or client-app links are left out.
  val lines = buildList {
    add("Join links:")
    add("  direct: $directLink")
    sshLink?.let { add("  ssh: $it") }
    gatewayLink?.let { add("  client app: $it") }
    warnings.forEach { add("  warning: $it") }
  }
  // The asterisk rules match the longest line: a direct line of 40 characters makes both rules 40
  // asterisks.
  val width = lines.maxOf { it.length }
  println("*".repeat(width))
  lines.forEach(::println)
  println("*".repeat(width))
}

/** The usage of [options] after [message], as the result of a failed start. */
fun printHelpAndExitWithError(message: String, options: Options): CliResult {
  val text = StringWriter()
  // Formats at width 100, with the message as a header above the option list, a left padding of 2,
  // 2 spaces before descriptions, and no footer.
  PrintWriter(text).use { HelpFormatter().printHelp(it, 100, "unattended host [options] [project path]", message, options, 2, 2, null) }
  // The same text goes to stderr and into the returned result with exit code 1; the function
  // returns rather than ending the process.
  System.err.println(text)
  return CliResult(1, text.toString())
}
