/*
 * Stand-in for the passport (sign-in) server, in process. Its accounts and error answers are read
 * from stubs/passport/accounts.json (the system property "passport.data" names another file):
 * {"accounts": [{"id", "mobile", "username", "password"}], "errors": {"unknownAccount",
 * "wrongCode", "wrongPassword": {"code", "message"}}}.
 * sendCode makes a random six-digit code for an account's number and "texts" it: the last code
 * sent to a number is kept, as the phone's inbox would (lastCode). Signing in with that code, or
 * with the account's password, gives the account's user with a new random token; a code is good
 * for one sign-in.
 * Third-party sign-in (QQ "tencent", WeChat "weixin"): "oauth" names the third-party accounts
 * signed in on this phone ("phone": {type: openid}) and their WeChat avatars ("avatars":
 * {openid: url}); an account lists the third-party accounts bound to it ("bound": {type: openid}).
 * authorize gives the phone's account of a type with a new access token; oauthLogin signs in the
 * account bound to it with that token. bind binds the account of such a token to a signed-in user
 * (the binds made are kept beside the file's); one bound to another account moves only when the
 * client confirms. The server holds back no bind for a second verification.
 * The server keeps the tokens of the sessions it signed in until the client reports a logout.
 */
package standin.passport;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.passport.pojo.User;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PassportServer {

    private static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The sessions signed in and not yet logged out: token -> account id. */
    private static final Map<String, Long> SESSIONS = new ConcurrentHashMap<>();
    /** The binds made since start: "type/openid" -> account id. */
    private static final Map<String, Long> BINDS = new ConcurrentHashMap<>();
    /** The access tokens the third parties gave out: token -> "type/openid". */
    private static final Map<String, String> OAUTH_TOKENS = new ConcurrentHashMap<>();

    private PassportServer() {
    }

    /** Sends a new code to the number; the error when no account has it. */
    public static Result sendCode(String mobile) {
        JsonObject data = data();
        if (account(data, mobile) == null) {
            return error(data, "unknownAccount");
        }
        SENT_CODES.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        return new Result(null, 0, null);
    }

    /** The last code sent to the number, or null. */
    public static String lastCode(String mobile) {
        return SENT_CODES.get(mobile);
    }

    public static Result loginWithCode(String mobile, String code) {
        JsonObject data = data();
        JsonObject account = account(data, mobile);
        if (account == null) {
            return error(data, "unknownAccount");
        }
        if (code == null || !code.equals(SENT_CODES.get(mobile))) {
            return error(data, "wrongCode");
        }
        SENT_CODES.remove(mobile);
        return new Result(user(account), 0, null);
    }

    public static Result loginWithPassword(String mobile, String password) {
        JsonObject data = data();
        JsonObject account = account(data, mobile);
        if (account == null) {
            return error(data, "unknownAccount");
        }
        if (!account.has("password") || !account.get("password").getAsString().equals(password)) {
            return error(data, "wrongPassword");
        }
        return new Result(user(account), 0, null);
    }

    /** Unlocks the account of the user name after the owner's check: its user with a new token. */
    public static Result unlock(String username) {
        JsonObject data = data();
        for (com.google.gson.JsonElement item : data.getAsJsonArray("accounts")) {
            JsonObject account = item.getAsJsonObject();
            if (account.has("username") && account.get("username").getAsString().equals(username)) {
                return new Result(user(account), 0, null);
            }
        }
        return error(data, "unknownAccount");
    }

    /** A new token for a signed-in user. */
    public static String refreshToken(User user) {
        String token = UUID.randomUUID().toString();
        SESSIONS.put(token, user.id);
        return token;
    }

    /** The client logged out: the token's session ends. */
    public static void reportLogout(String token) {
        if (token != null) {
            SESSIONS.remove(token);
        }
    }

    /** Whether the token's session is signed in. */
    public static boolean isSignedIn(String token) {
        return token != null && SESSIONS.containsKey(token);
    }

    /**
     * The third party's consent: its account of the type on this phone (openid) and a new access
     * token, or null when the phone has none.
     */
    public static String[] authorize(String type) {
        JsonObject phone = data().getAsJsonObject("oauth").getAsJsonObject("phone");
        if (type == null || !phone.has(type)) {
            return null;
        }
        String openId = phone.get(type).getAsString();
        String token = UUID.randomUUID().toString();
        OAUTH_TOKENS.put(token, type + "/" + openId);
        return new String[] {openId, token};
    }

    /** Signs in the account bound to the third-party account that the access token was given for. */
    public static Result oauthLogin(String type, String accessToken, String openId) {
        JsonObject data = data();
        if (accessToken == null || !(type + "/" + openId).equals(OAUTH_TOKENS.get(accessToken))) {
            return error(data, "badOAuthToken");
        }
        Long owner = owner(data, type + "/" + openId);
        for (com.google.gson.JsonElement item : data.getAsJsonArray("accounts")) {
            JsonObject account = item.getAsJsonObject();
            if (owner != null && owner == account.get("id").getAsLong()) {
                return new Result(user(account), 0, null);
            }
        }
        return error(data, "unboundOAuth");
    }

    /**
     * Binds the third-party account that the access token was given for to the signed-in user of
     * the token; one bound to another account only with confirm "1" (else the error boundToOther).
     */
    public static Result bind(String userToken, String type, String accessToken, String confirm) {
        JsonObject data = data();
        Long userId = userToken == null ? null : SESSIONS.get(userToken);
        String account = accessToken == null ? null : OAUTH_TOKENS.get(accessToken);
        if (userId == null) {
            return error(data, "notSignedIn");
        }
        if (account == null || !account.startsWith(type + "/")) {
            return error(data, "badOAuthToken");
        }
        Long owner = owner(data, account);
        if (owner != null && !owner.equals(userId) && !"1".equals(confirm)) {
            return error(data, "boundToOther");
        }
        BINDS.put(account, userId);
        return new Result(null, 0, null);
    }

    /** Forgets the binds made since start. */
    public static void reset() {
        BINDS.clear();
    }

    /** Finishes a bind held back for a second verification: the server holds none, so none is known. */
    public static Result secondVerifyBind(String requestCode, String responseCode, String type) {
        return error(data(), "unknownVerification");
    }

    /** The id of the account the third-party account ("type/openid") is bound to, or null. */
    private static Long owner(JsonObject data, String thirdAccount) {
        if (BINDS.containsKey(thirdAccount)) {
            return BINDS.get(thirdAccount);
        }
        String type = thirdAccount.substring(0, thirdAccount.indexOf('/'));
        String openId = thirdAccount.substring(type.length() + 1);
        for (com.google.gson.JsonElement item : data.getAsJsonArray("accounts")) {
            JsonObject bound = item.getAsJsonObject().getAsJsonObject("bound");
            if (bound != null && bound.has(type) && bound.get(type).getAsString().equals(openId)) {
                return item.getAsJsonObject().get("id").getAsLong();
            }
        }
        return null;
    }

    /**
     * The signed-in user (token) with the avatar of the WeChat account that the access token was
     * given for.
     */
    public static Result updateWechatAvatar(String userToken, String accessToken, String openId) {
        JsonObject data = data();
        if (accessToken == null || !("weixin/" + openId).equals(OAUTH_TOKENS.get(accessToken))) {
            return error(data, "badOAuthToken");
        }
        User user = new User();
        user.token = userToken;
        JsonObject avatars = data.getAsJsonObject("oauth").getAsJsonObject("avatars");
        user.avatarurl = avatars.has(openId) ? avatars.get(openId).getAsString() : null;
        return new Result(user, 0, null);
    }

    private static User user(JsonObject account) {
        User user = new User();
        user.id = account.get("id").getAsLong();
        user.mobile = account.get("mobile").getAsString();
        user.username = account.has("username") ? account.get("username").getAsString() : null;
        user.hasPassword = account.has("password") ? 1 : 0;
        user.token = UUID.randomUUID().toString();
        SESSIONS.put(user.token, user.id);
        return user;
    }

    private static JsonObject account(JsonObject data, String mobile) {
        for (com.google.gson.JsonElement item : data.getAsJsonArray("accounts")) {
            JsonObject account = item.getAsJsonObject();
            if (account.get("mobile").getAsString().equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    private static Result error(JsonObject data, String name) {
        JsonObject error = data.getAsJsonObject("errors").getAsJsonObject(name);
        return new Result(null, error.get("code").getAsInt(), error.get("message").getAsString());
    }

    private static JsonObject data() {
        File file = new File(System.getProperty("passport.data", "stubs/passport/accounts.json"));
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in sign-in server: no data at " + file, e);
        }
    }

    /** The user signed in, or the server's error code and message. */
    public static final class Result {
        public final User user;
        public final int code;
        public final String message;

        Result(User user, int code, String message) {
            this.user = user;
            this.code = code;
            this.message = message;
        }
    }
}
