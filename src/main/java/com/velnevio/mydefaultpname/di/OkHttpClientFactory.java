/*
 * Builds the component's OkHttpClient. It takes the platform's single default X509 trust manager,
 * pairs it with Tls12SocketFactory, and sets 60-second connect and read timeouts. The component
 * calls get() on the shared Holder instance.
 */
package com.velnevio.mydefaultpname.di;

import java.security.KeyStore;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.velnevio.mydefaultpname.network.Tls12SocketFactory;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory {

  @Override
  public Object get() {
    // Any failure inside providesOkHttpClient becomes null, which this turns into a
    // NullPointerException carrying the message below.
    return Objects.requireNonNull(providesOkHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private OkHttpClient providesOkHttpClient() {
    try {
      // use the platform's default X509 trust manager together with the custom socket factory
      final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
          TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the system's default trusted certificates.
      trustManagerFactory.init((KeyStore) null);
      final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
      // sslSocketFactory takes exactly one X509TrustManager, so any other result throws, and the
      // catch below turns that into null.
      if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
        throw new IllegalStateException(
            "Unexpected default trust managers:" + Arrays.toString(trustManagers));
      }
      final X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
      final OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.sslSocketFactory(new Tls12SocketFactory(), trustManager);
      builder.connectTimeout(60L, TimeUnit.SECONDS);
      builder.readTimeout(60L, TimeUnit.SECONDS);
      return builder.build();
    } catch (Exception ignored) {
    }

    return null;
  }

  static final class Holder {
    static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();
  }

}
