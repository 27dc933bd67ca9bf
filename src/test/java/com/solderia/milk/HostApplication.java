package com.solderia.milk;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The host's part that Robolectric leaves out: as Android does before Application.onCreate, it
 * starts the manifest's content providers (Firebase, Facebook and Picasso initialise there).
 */
public class HostApplication extends MainApplication {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            // Android starts providers with a higher initOrder first; sorting in descending order
            // keeps that order.
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
            for (ProviderInfo provider : providers) {
                // If any provider fails to load, start-up stops with an IllegalStateException.
                Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Providers are set up before Application.onCreate, as on a device.
        super.onCreate();
    }
}
