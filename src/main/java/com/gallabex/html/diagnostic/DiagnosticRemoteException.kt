/*
 * An IOException that carries only a message, with no cause.
 */
package com.gallabex.html.diagnostic

import java.io.IOException

class DiagnosticRemoteException(message: String) : IOException(message)
