/*
 * Shows a sign-in screen that first offers a logo area; pressing the login button swaps to a form
 * whose account field, password field, sign-in button, text and image slide in through chained
 * animations. The back image reverses the swap and animates the logo back. The sign-in button
 * sends the trimmed account, the password and the OS code. On success it saves the session id,
 * user details and account to AppSettings and the application object, then opens MainActivity in
 * place of this screen. Top-level views come from ButterKnife and the form's views from
 * findViewById in onCreate, so onCreate must finish before any handler runs.
 */
package com.obnefen.volafox.ui.mine;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.content.Intent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.number.DensityUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 登录界面：
 */

public class UserLoginActivity extends JYActivity {
    /**
     * onClick fades logo out and moves it up; showAnimLogo brings it back.
     */
    @BindView(R.id.img_text_logo)
    ImageView logo;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.fl_bottom)
    RelativeLayout flBottom;
    @BindView(R.id.fl_top)
    RelativeLayout flTop;
    /**
     * These are looked up with findViewById in onCreate rather than bound, so they are null until
     * then.
     */
    private EditText usernameInput;
    private EditText passwordInput;

    /**
     * accountLayout, passwordLayout and signInButton are moved by showAnimCount, showAnim and
     * showAnimButton; each has its pivot set to the top-left in onCreate.
     */
    private View accountLayout;
    private View passwordLayout;
    private View signInButton;

    private ImageView volafoxImage;
    private TextView loginText;

    private ImageButton backButton;


    /**
     * 点击顶部 backButton
     */
    @SuppressWarnings("UnusedParameters")
    private void onBackClick(View v) {
        // Hides the form and shows the bottom area again. The form's views keep their settled
        // positions until the next onClick restarts their animations from their start offsets.
        flTop.setVisibility(View.GONE);
        flBottom.setVisibility(View.VISIBLE);
        // Passing logo itself means the fade-in timed inside showAnimLogo also acts on logo.
        showAnimLogo(logo);
    }

    /**
     * All five slide-ins start together, so their durations decide the arrival order: account and
     * button after about 501 ms, password after 701 ms, text and image after 801 ms.
     */
    private void runEntranceAnimations(Long delay) {
        showAnim(accountLayout);
        showAnimCount(accountLayout);
        showAnimButton(signInButton);
        showAnimTextLogin(loginText);
        showAnimImgLogo(volafoxImage);
    }

    /**
     * Moves v to full opacity and back to its layout position over 100 ms.
     */
    static void animateFadeIn(View v, Long delay) {
        ViewCompat.animate(v)
                .alpha(1.0f).translationY(0.0f).setDuration(100L);
    }

    /**
     * 点击“登录”
     */
    @OnClick(R.id.login)
    public void onClick() {
        // This 1 ms animation hides logo almost at once: opacity 0 and 140 dp above its place, as
        // converted by DensityUtils.dp2px.
        ViewCompat.animate(logo)
                .alpha(0.0f).translationY(-DensityUtils.dp2px(getContext(),140)).setDuration(1);
        ivLogo.setVisibility(View.INVISIBLE);
        flTop.setVisibility(View.VISIBLE);
        // A zero-length timer observed on the main thread runs the entrance animations in a later
        // main-thread pass, after flTop has been made visible, instead of inside this click.
        Observable.timer(0, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::runEntranceAnimations);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_login);
        // The bind must come after setContentView, because it finds its views in the layout that
        // was just set.
        ButterKnife.bind(this);

        usernameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        signInButton = findViewById(R.id.sign_in_button);
        accountLayout = findViewById(R.id.til_account);
        passwordLayout = findViewById(R.id.til_password);
        loginText = (TextView) findViewById(R.id.tv_login);
        volafoxImage = (ImageView) findViewById(R.id.img_volafox);
        backButton = (ImageButton) findViewById(R.id.image_back);
        // These two handlers are attached here in code, while the login button's handler is
        // attached by the binding.
        backButton.setOnClickListener(this::onBackClick);
        signInButton.setOnClickListener(this::onSignInClick);

        ViewCompat.setPivotX(logo, 0f);
        ViewCompat.setPivotY(logo, 0f);

        ViewCompat.setPivotX(accountLayout, 0f);
        ViewCompat.setPivotY(accountLayout, 0f);

        ViewCompat.setPivotX(passwordLayout, 0f);
        ViewCompat.setPivotY(passwordLayout, 0f);


        ViewCompat.setPivotX(signInButton, 0f);
        ViewCompat.setPivotY(signInButton, 0f);


        ViewCompat.setPivotY(loginText, 0f);
        ViewCompat.setPivotX(loginText, 0f);


        ViewCompat.setPivotX(volafoxImage, 0f);
        ViewCompat.setPivotY(volafoxImage, 0f);


    }

    @Override
    protected int getStatusBarColor() {
        // This is a color resource id, not a color value.
        return android.R.color.transparent;
    }


    /**
     * Three chained stages on passwordLayout, each started from the previous stage's
     * onAnimationEnd. The layout is made VISIBLE at the end of the first, just before the second
     * stage. The values are 500dp, then -40dp with 500, then 0f with 200.
     */
    public void showAnim(View animatingView) {
        // Stage one is a 1 ms jump to 500 dp right with full opacity. Each stage's end listener
        // starts the next stage.
        ViewCompat.animate(passwordLayout)
                .alpha(1f).translationY(0f)
                .translationX((float) DensityUtils.dp2px(this, 500)).setDuration(1)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        passwordLayout.setVisibility(View.VISIBLE);
                        // Stage two overshoots past the layout place to 40 dp left over 500 ms,
                        // and stage three then settles it.
                        ViewCompat.animate(passwordLayout)
                                .alpha(1f).translationY(0f)
                                .translationX((float) -DensityUtils.dp2px(getContext(), 40))
                                .setDuration(500)
                                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(View view) {
                                        super.onAnimationEnd(view);
                                        // setListener(null) is needed because the view's animator
                                        // keeps its last listener; without it, the end of this
                                        // stage would fire the previous listener again and restart
                                        // this stage endlessly.
                                        ViewCompat.animate(passwordLayout)
                                                .alpha(1f).translationY(0f).translationX(0f)
                                                .setDuration(200).setListener(null);
                                    }
                                });
                    }
                });
    }

    /**
     * Uses the same three stages on signInButton, coming from the left: -400 dp, then an overshoot
     * to +40 dp in 300 ms, then 0 in 200 ms. Stage one sets no opacity, so the button keeps its
     * current alpha until stage two raises it to 1.
     */
    public void showAnimButton(View animatingView) {
        ViewCompat.animate(signInButton)
                .translationX((float) DensityUtils.dp2px(this, -400)).setDuration(1)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        signInButton.setVisibility(View.VISIBLE);
                        ViewCompat.animate(signInButton)
                                .alpha(1f)
                                .translationX((float) DensityUtils.dp2px(getContext(), 40))
                                .setDuration(300)
                                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(View view) {
                                        super.onAnimationEnd(view);
                                        ViewCompat.animate(signInButton)
                                                .alpha(1f).translationY(0f).translationX(0f)
                                                .setDuration(200).setListener(null);
                                    }
                                });
                    }
                });
    }

    /**
     * Brings accountLayout in from the right: 400 dp, then an overshoot to -40 dp in 300 ms, then
     * a settle in 200 ms. It arrives 200 ms before passwordLayout, which starts 100 dp further out
     * and travels for 500 ms.
     */
    public void showAnimCount(View animatingView) {
        ViewCompat.animate(accountLayout)
                .alpha(1f).translationY(0f)
                .translationX((float) DensityUtils.dp2px(this, 400)).setDuration(1)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        accountLayout.setVisibility(View.VISIBLE);
                        ViewCompat.animate(accountLayout)
                                .alpha(1f).translationY(0f)
                                .translationX((float) -DensityUtils.dp2px(getContext(), 40))
                                .setDuration(300)
                                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(View view) {
                                        super.onAnimationEnd(view);
                                        ViewCompat.animate(accountLayout)
                                                .alpha(1f).translationY(0f).translationX(0f)
                                                .setDuration(200).setListener(null);
                                    }
                                });
                    }
                });
    }

    /**
     * Same three-stage shape on volafoxImage, moved along Y instead of X: 140dp, then -40dp with
     * 600.
     */
    public void showAnimImgLogo(View animatingView) {
        // Unlike the X slides, stage one also sets opacity 0, so the image fades in during its 600
        // ms rise.
        ViewCompat.animate(volafoxImage).translationY(DensityUtils.dp2px(getContext(), 140)).setDuration(1)
                .alpha(0f)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        volafoxImage.setVisibility(View.VISIBLE);
                        ViewCompat.animate(volafoxImage)
                                .alpha(1f)
                                .translationY(-DensityUtils.dp2px(getContext(), 40))
                                .setDuration(600)
                                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(View view) {
                                        super.onAnimationEnd(view);
                                        ViewCompat.animate(volafoxImage)
                                                .alpha(1f).translationY(0f).translationX(0f)
                                                .setDuration(200).setListener(null);
                                    }
                                });
                    }
                });
    }

    /**
     * Raises logo to full opacity and moves it to 40 dp below its layout place over 300 ms. The
     * timer fires after the same 300 ms, and animateFadeIn then returns animatingView to
     * translation 0 in 100 ms. From onBackClick the path is -140 dp, then +40 dp, then 0.
     */
    public void showAnimLogo(View animatingView) {
        ViewCompat.animate(logo)
                .alpha(1f)
                .translationY(DensityUtils.dp2px(getContext(), 40))
                .setDuration(300);

        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(delay -> animateFadeIn(animatingView, delay));
    }

    /**
     * Brings loginText in from 600 dp to the left, overshooting to +40 dp over 600 ms while it
     * fades in, then settles in 200 ms.
     */
    public void showAnimTextLogin(View animatingView) {
        ViewCompat.animate(loginText)
                .translationX((float) DensityUtils.dp2px(this, -600)).setDuration(1)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        loginText.setVisibility(View.VISIBLE);
                        ViewCompat.animate(loginText)
                                .alpha(1f)
                                .translationX((float) DensityUtils.dp2px(getContext(), 40))
                                .setDuration(600)
                                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(View view) {
                                        super.onAnimationEnd(view);
                                        ViewCompat.animate(loginText)
                                                .alpha(1f).translationY(0f)
                                                .translationX(0f)
                                                .setDuration(200).setListener(null);
                                    }
                                });
                    }
                });
    }

    /**
     * 登录: sends the account and password; on success keeps the session and the user and opens
     * the main screen. A refusal shows the server's message (ResponseCallback) and stays here.
     */
    private void onSignInClick(View v) {
        hideKeyboard();
        // The account is trimmed but the password is sent exactly as typed, so any spaces in the
        // password count.
        final String account = usernameInput.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("userAccount", account);
        params.put("password", passwordInput.getText().toString());
        params.put("os", String.valueOf(AppSettings.getOs()));
        RetrofitHelper.execute(ApiClient.getService().loginClientLogin(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Missing keys give opt defaults instead of throwing. Only a reply that is not
                    // a JSON object reaches the catch, and then nothing is saved and the screen
                    // stays.
                    JSONObject json = new JSONObject(data);
                    String sessionId = json.optString("sessionId");
                    AppSettings.saveSessionId(sessionId);
                    AppSettings.saveUserInfo(toUserInfo(json));
                    // The account saved is the trimmed input, not the userAccount value in the
                    // reply.
                    AppSettings.saveLoginUserCode(account);
                    AppSettings.saveLogin(true);
                    // The application object keeps the session id and account in memory, alongside
                    // the copies saved to AppSettings.
                    JYApplication.getInstance().sessionId = sessionId;
                    JYApplication.getInstance().userKey = account;
                    startActivity(new Intent(getContext(), MainActivity.class));
                    // Finishing removes the login screen, so going back from MainActivity does not
                    // return here.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** The user as the sign-in answer gives it, under the keys of the user's details. */
    private static UserInfo toUserInfo(JSONObject json) {
        // Every read uses opt, so a missing key yields a default value; note that headImageUrl
        // feeds setHeadUrl and userName feeds setName.
        UserInfo userInfo = new UserInfo();
        userInfo.setId(json.optInt("id"));
        userInfo.setUserId(json.optString("userId"));
        userInfo.setName(json.optString("userName"));
        userInfo.setSex(json.optInt("sex"));
        userInfo.setDeptId(json.optString("deptId"));
        userInfo.setDeptName(json.optString("deptName"));
        userInfo.setRoleName(json.optString("roleName"));
        userInfo.setPosition(json.optString("position"));
        userInfo.setIsDeptLeader(json.optInt("isDeptLeader"));
        userInfo.setMobile(json.optString("mobile"));
        userInfo.setPhone(json.optString("phone"));
        userInfo.setEmail(json.optString("email"));
        userInfo.setQq(json.optString("qq"));
        userInfo.setHeadUrl(json.optString("headImageUrl"));
        userInfo.setUserAccount(json.optString("userAccount"));
        userInfo.setEprId(json.optInt("eprId"));
        return userInfo;
    }
}
