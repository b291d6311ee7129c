/*
 * Connects to a remote client telemetry service through an IBinder, passing the fixed value 270
 * and the two callback objects to the a_2 base class. The overrides return fixed values: a number,
 * the interface descriptor, the start action, an empty Bundle and the ApiFeatures list. n turns
 * the binder it is given into a ClientTelemetryService.
 */
package app.telemetry;

import support.RequestContext;

import callbacks.ConnectionCallbacks;

import options.TelemetryOptions;

import features.Feature;

import featuresets.ApiFeatures;

import com.google.android.gms.common.internal.a_2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ClientTelemetryClient extends a_2
{
    public final TelemetryOptions options;

    public ClientTelemetryClient(Context context, Looper looper, RequestContext requestContext, TelemetryOptions telemetryOptions, ConnectionCallbacks connectionCallbacks, ConnectionCallbacks failureCallbacks) {
        super(context, looper, 270, requestContext, connectionCallbacks, failureCallbacks);
        // Kept only so that p can check it is non-null; its contents are never read here.
        this.options = telemetryOptions;
    }

    @Override
    public final int m() {
        return 203400000;
    }

    @Override
    public final IInterface n(IBinder binder) {
        ClientTelemetryService service;
        // A null binder yields null rather than a wrapper.
        if (binder == null) {
            service = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            // If the binder lives in this process, queryLocalInterface returns the local object
            // and it is used directly; otherwise a new ClientTelemetryService proxy wraps the
            // remote binder.
            if (queryLocalInterface instanceof ClientTelemetryService) {
                service = (ClientTelemetryService) queryLocalInterface;
            } else {
                service = new ClientTelemetryService(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1);
            }
        }
        return service;
    }

    @Override
    public final Feature[] o() {
        return ApiFeatures.features;
    }

    @Override
    public final Bundle p() {
        TelemetryOptions telemetryOptions = this.options;
        // getClass() throws NullPointerException when options is null, so a missing options object
        // fails here; the returned Bundle is always empty.
        telemetryOptions.getClass();
        return new Bundle();
    }

    @Override
    public final String r() {
        // This is the same descriptor string that n passes to queryLocalInterface and to the
        // proxy.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean t() {
        return true;
    }
}
