/*
 * Turns on TLS session tickets for an SSL socket through the platform SSLSockets helper.
 */
package unnamed;

import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public abstract class SslSocketHelper
{

	public static void enableSessionTickets(final SSLSocket sslSocket) {
		SSLSockets.setUseSessionTickets(sslSocket, true);
	}
}
