package com.obnefen.volafox.core.http.retrofit;

import com.obnefen.volafox.bean.ResultMode;
import com.obnefen.volafox.core.http.retrofit.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.exceptions.Exceptions;

/**
 * Opens the server's envelope: a success gives its data, a refusal becomes an ApiException with
 * the server's code and message. Typed answers come as ResultMode, the others as the raw JSON text
 * of the envelope, whose data is then a JSON value, "" when there is none.
 */
public class ResponseTransformer {

    public static Observable<Object> unwrap(Observable<?> responses) {
        return responses.map(ResponseTransformer::unwrapValue);
    }

    private static Object unwrapValue(Object response) {
        if (response instanceof ResultMode) {
            ResultMode<?> result = (ResultMode<?>) response;
            if (!result.isSuccess()) {
                throw new ApiException(result.getCode(), result.getMsg());
            }
            return result.getData();
        }
        try {
            JSONObject json = new JSONObject((String) response);
            int code = json.optInt("code");
            if (code != ResultMode.CODE_SUCCESS) {
                throw new ApiException(code, json.optString("msg"));
            }
            return json.has("data") ? json.get("data") : "";
        } catch (JSONException e) {
            throw Exceptions.propagate(e);
        }
    }
}
