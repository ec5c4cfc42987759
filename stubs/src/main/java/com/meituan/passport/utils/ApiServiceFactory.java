/*
 * Stand-in for the passport (account) SDK's API services: their requests are answered by the
 * stand-in sign-in server, standin.passport.PassportServer; an error answer becomes an
 * ApiException with the server's code and message.
 */
package com.meituan.passport.utils;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.addifun.information.AvatarSyncCallback;
import com.meituan.passport.converter.RequestBuilder;
import com.meituan.passport.converter.ResultCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.pojo.BindStatus;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.User;

import java.util.Map;

import rx.Observable;
import standin.passport.PassportServer;

public final class ApiServiceFactory {

    private static final OAuthApi OAUTH_API = (params, justVerify, requestCode, responseCode) -> answer(
            PassportServer.oauthLogin(string(params.get("type")), string(params.get("token")),
                    string(params.get("openid"))));

    private static final Service SERVICE = (first, second, params) -> {
        PassportServer.reportLogout(string(params.get("token")));
        return Observable.just(new Result());
    };

    private static final BindApi BIND_API = new BindApi() {
        @Override
        public Observable<BindStatus> bind(Map<String, String> params) {
            return bindAnswer(PassportServer.bind(params.get("token"), params.get("type"), params.get("accesstoken"),
                    params.get("confirm")));
        }

        @Override
        public Observable<BindStatus> secondVerifyBindThird(boolean justVerify, String requestCode,
                String responseCode, String thirdType) {
            return bindAnswer(PassportServer.secondVerifyBind(requestCode, responseCode, thirdType));
        }
    };

    private ApiServiceFactory() {
    }

    public static Service getService() {
        return SERVICE;
    }

    public static OAuthApi getOAuthApi() {
        return OAUTH_API;
    }

    public static BindApi getBindApi() {
        return BIND_API;
    }

    /**
     * Sets the signed-in user's avatar to the one of the WeChat account: the new avatar is stored
     * with the user (AvatarSyncCallback) and its URL handed to the callback.
     */
    public static void updateWechatAvatar(ResultCallback callback, ExceptionHandler exceptionHandler,
            FragmentActivity activity, String accessToken, String openId) {
        User user = UserCenter.getInstance(activity).getUser();
        RequestBuilder<User> builder = RequestBuilder.create();
        builder.observable = answer(PassportServer.updateWechatAvatar(user == null ? null : user.token,
                accessToken, openId));
        builder.callback = AvatarSyncCallback.create(activity, callback);
        builder.exceptionHandler = exceptionHandler;
        builder.withFragmentManager(activity.getSupportFragmentManager()).start();
    }

    private static Observable<User> answer(PassportServer.Result result) {
        return result.user != null ? Observable.just(result.user)
                : Observable.<User>error(new ApiException(result.code, result.message));
    }

    private static Observable<BindStatus> bindAnswer(PassportServer.Result result) {
        return result.code == 0 ? Observable.just(new BindStatus())
                : Observable.<BindStatus>error(new ApiException(result.code, result.message));
    }

    private static String string(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * The third-party sign-in API.
     */
    public interface OAuthApi {

        /** Signs in the account bound to the third-party account of the params (type, token, openid). */
        Observable<User> connect(Map params, boolean justVerify, String requestCode, String responseCode);
    }

    /**
     * The API of the third-party accounts bound to the signed-in user.
     */
    public interface BindApi {

        /** Binds the third-party account of the params (token, type, accesstoken, confirm "0" or "1"). */
        Observable<BindStatus> bind(Map<String, String> params);

        /** Finishes a bind that the server held back for a second verification. */
        Observable<BindStatus> secondVerifyBindThird(boolean justVerify, String requestCode, String responseCode,
                String thirdType);
    }

    /**
     * The account API.
     */
    public interface Service {

        /** Tells the server that the session of the params' token ended. */
        Observable<Result> reportLogoutInfo(String first, String second, Map params);
    }
}
