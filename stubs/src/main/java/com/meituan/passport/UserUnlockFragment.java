/*
 * Stand-in for the passport (account) SDK's account unlock page: the sign-in server checks the
 * owner of the locked account (arguments "username" and "message") and hands back a new token,
 * which resultObservable emits before it completes; the server's error ends it with an error. The
 * page has no views of its own here; it removes itself once the server has answered.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import rx.Observable;
import rx.subjects.ReplaySubject;
import standin.passport.PassportServer;

public class UserUnlockFragment extends Fragment {

    private final ReplaySubject<String> result = ReplaySubject.create();

    public final Observable<String> resultObservable = result.asObservable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportServer.Result answer = PassportServer.unlock(getArguments().getString("username"));
        if (answer.code == 0) {
            result.onNext(answer.user.token);
            result.onCompleted();
        } else {
            result.onError(new IllegalStateException(answer.message));
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
