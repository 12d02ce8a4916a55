/*
 * Delegates every socket creation to a default TLS socket factory and adds TLS 1.1 and 1.2 to each
 * new socket's enabled protocols; cipher-suite queries pass straight through.
 */
package com.velnevio.mydefaultpname.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The platform's default TLS socket factory with TLS 1.1 and 1.2 switched on for every socket
 * where supported (older Android versions support them but leave them off); the protocols on by
 * default stay on.
 */
public class Tls12SocketFactory extends SSLSocketFactory {

	private static final String[] PROTOCOLS = {"TLSv1.1", "TLSv1.2"};

	private final SSLSocketFactory delegate;

	public Tls12SocketFactory() throws GeneralSecurityException {
		SSLContext context = SSLContext.getInstance("TLS");
		// Null arguments select the platform's default key managers, trust managers and random
		// source.
		context.init(null, null, null);
		delegate = context.getSocketFactory();
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		// This overload layers TLS over an already connected socket, and that socket gets the same
		// protocol list.
		return enable(delegate.createSocket(s, host, port, autoClose));
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return enable(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return enable(delegate.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enable(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return enable(delegate.createSocket(address, port, localAddress, localPort));
	}

	private static Socket enable(Socket socket) {
		// Sockets that are not SSLSockets are returned untouched.
		if (socket instanceof SSLSocket) {
			SSLSocket ssl = (SSLSocket) socket;
			// LinkedHashSet keeps the socket's own order and drops duplicates: [TLSv1] enabled
			// with all three versions supported becomes [TLSv1, TLSv1.1, TLSv1.2].
			Set<String> enabled = new LinkedHashSet<String>(Arrays.asList(ssl.getEnabledProtocols()));
			List<String> supported = Arrays.asList(ssl.getSupportedProtocols());
			for (String protocol : PROTOCOLS) {
				// Enabling an unsupported protocol would make setEnabledProtocols throw
				// IllegalArgumentException, so each protocol is checked first.
				if (supported.contains(protocol)) {
					enabled.add(protocol);
				}
			}
			ssl.setEnabledProtocols(enabled.toArray(new String[0]));
		}
		return socket;
	}
}
