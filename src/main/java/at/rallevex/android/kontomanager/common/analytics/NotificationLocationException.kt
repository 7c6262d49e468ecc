/*
 * A message-only Exception subclass that adds nothing of its own.
 */
package at.rallevex.android.kontomanager.common.analytics

class NotificationLocationException(message: String) : Exception(message)
