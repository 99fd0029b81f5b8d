/*
 * Wraps a TLS SSLSocketFactory so that each socket it creates has TLSv1.1 and TLSv1.2 enabled and
 * no non-TLS protocol. Every createSocket overload hands off to the wrapped factory, then passes
 * the result through enableTlsProtocols. The two constructors differ only in the trust managers
 * and random source given to the SSLContext.
 */
package com.raldeno.toolkit.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class TLSSocketFactoryCompat extends SSLSocketFactory {

    public final SSLSocketFactory socketFactory;

    public TLSSocketFactoryCompat() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers, trust managers and random source make the SSLContext use the platform
        // defaults.
        context.init(null, null, null);
        socketFactory = context.getSocketFactory();
    }

    public TLSSocketFactoryCompat(TrustManager[] trustManager) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Only trust managers are supplied; key managers stay default and an explicit SecureRandom
        // is used.
        context.init(null, trustManager, new SecureRandom());
        socketFactory = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return socketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return socketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {

        Socket socket = socketFactory.createSocket(s, host, port, autoClose);
        enableTlsProtocols(socket);
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // A socket that is not yet connected gets its protocols set here, before any handshake.
        Socket socket = socketFactory.createSocket();
        enableTlsProtocols(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = socketFactory.createSocket(host, port);
        enableTlsProtocols(socket);

        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = socketFactory.createSocket(host, port);
        enableTlsProtocols(socket);

        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {

        Socket socket = socketFactory.createSocket(host, port, localHost, localPort);
        enableTlsProtocols(socket);

        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = socketFactory.createSocket(address, port, localAddress, localPort);
        enableTlsProtocols(socket);

        return socket;
    }

    // Keeps the TLS protocols already enabled and makes sure TLSv1.1 and TLSv1.2 are on as well
    public static void enableTlsProtocols(Socket socket) {
        // Plain sockets are returned untouched; only an SSLSocket has protocols to change.
        if (socket != null && (socket instanceof SSLSocket)) {

            final ArrayList<String> protocols = new ArrayList<>();

            final String[] enabledProtocols = ((SSLSocket) socket).getEnabledProtocols();
            for (final String protocol : enabledProtocols) {
                // Matching is case-insensitive on the name, so TLSv1 and TLSv1.3 stay while SSLv3
                // is dropped. Example: enabled {SSLv3, TLSv1} becomes {TLSv1, TLSv1.1, TLSv1.2}.
                if(protocol.toUpperCase(Locale.getDefault()).contains("TLS")) {
                    protocols.add(protocol);
                }
            }

            // Each version is appended only if absent. setEnabledProtocols then throws
            // IllegalArgumentException if the socket does not support a name in the list.
            if (!protocols.contains("TLSv1.1")) {
                protocols.add("TLSv1.1");
            }

            if (!protocols.contains("TLSv1.2")) {
                protocols.add("TLSv1.2");
            }

            ((SSLSocket) socket).setEnabledProtocols(protocols.toArray(new String[protocols.size()]));
        }
    }
}
