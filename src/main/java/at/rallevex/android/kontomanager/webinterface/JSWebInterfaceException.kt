/*
 * A message-only exception that the page bridge wraps into error events.
 */
package at.rallevex.android.kontomanager.webinterface

class JSWebInterfaceException(message: String) : Exception(message)
