/*
 * Defines one shared Api descriptor named ClientTelemetry.API, built from a handler and a factory,
 * and a client class whose constructor passes all its arguments unchanged to RowLambda.
 */
package app.telemetry;

import support.ApiFactory;

import apiclient.ApiOptions;
import apiclient.ClientSettings;
import apiclient.RowLambda;

import handlers.ApiHandler;

import core.Api;

import android.app.Activity;
import android.content.Context;

public final class ClientTelemetryApi extends RowLambda
{
    public static final Api API;

    static {
        ApiFactory apiFactory = new ApiFactory(23);
        ApiHandler apiHandler = new ApiHandler(2);
        // API is static final and set once here, so every instance and caller share this
        // descriptor.
        API = new Api("ClientTelemetry.API", apiHandler, apiFactory);
    }

    public ClientTelemetryApi(Context context, Activity activity, Api api, ApiOptions options, ClientSettings settings) {
        super(context, activity, api, options, settings);
    }
}
