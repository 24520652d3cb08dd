/*
 * Wraps another SSLSocketFactory and limits every socket it creates to TLSv1.2, leaving cipher
 * suites to the wrapped factory. ApiClientHolder installs it below API 25.
 */
package app.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class Tls12SocketFactory extends SSLSocketFactory {

    public static final String[] tlsVersions = {"TLSv1.2"};
    public final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory factory) {
        delegate = factory;
    }

    @Override
    public final Socket createSocket(
            Socket socket,
            String host,
            int port,
            boolean autoClose
    ) throws IOException {
        // Each createSocket overload builds the socket through the delegate and applies
        // enableTls12 before returning it. This layered form wraps an already connected socket.
        Socket sock = delegate.createSocket(socket, host, port, autoClose);
        enableTls12(sock);
        return sock;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        // Cipher suites come from the delegate, so they are the same as without the wrapper.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        Socket sock = delegate.createSocket(host, port);
        enableTls12(sock);
        return sock;
    }

    @Override
    public final Socket createSocket(
            String host,
            int port,
            InetAddress localHost,
            int localPort
    ) throws IOException {
        Socket sock = delegate.createSocket(host, port, localHost, localPort);
        enableTls12(sock);
        return sock;
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        Socket sock = delegate.createSocket(host, port);
        enableTls12(sock);
        return sock;
    }

    @Override
    public final Socket createSocket(
            InetAddress address,
            int port,
            InetAddress localAddress,
            int localPort
    ) throws IOException {
        Socket sock = delegate.createSocket(address, port, localAddress, localPort);
        enableTls12(sock);
        return sock;
    }

    /**
     * Sockets that are not SSLSocket are returned untouched. On SSL sockets every protocol other
     * than TLSv1.2 is disabled.
     */
    public static void enableTls12(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(tlsVersions);
        }
    }

}
