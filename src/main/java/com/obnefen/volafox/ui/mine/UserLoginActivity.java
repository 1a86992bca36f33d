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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.utils.display.DimensionUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 登录界面：
 */

public class UserLoginActivity extends JYActivity {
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
     * The views below are looked up with findViewById in onCreate; only the fields above are
     * filled by ButterKnife.
     */
    private EditText usernameInput;
    private EditText passwordInput;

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
        // Swaps the top panel for the bottom one, then runs the logo sequence on logo.
        flTop.setVisibility(View.GONE);
        flBottom.setVisibility(View.VISIBLE);
        showAnimLogo(logo);
    }

    /**
     * Takes a Long so it can be handed over as this::runEntranceAnimations in onClick.
     */
    private void runEntranceAnimations(Long delay) {
        showAnim(accountLayout);
        showAnimCount(accountLayout);
        showAnimButton(signInButton);
        showAnimTextLogin(loginText);
        showAnimImgLogo(volafoxImage);
    }

    static void animateFadeIn(View v, Long delay) {
        ViewCompat.r(v)
                .a(1.0f).c(0.0f).a(100L);
    }

    /**
     * 点击“登录”
     */
    @OnClick(R.id.login)
    public void onClick() {
        ViewCompat.r(logo)
                .a(0.0f).c(-DimensionUtils.dp2px(getContext(),140)).a(1);
        // INVISIBLE rather than GONE, so ivLogo keeps its space in the layout while flTop is
        // shown.
        ivLogo.setVisibility(View.INVISIBLE);
        flTop.setVisibility(View.VISIBLE);
        Observable.a(0, TimeUnit.MILLISECONDS).a(AndroidSchedulers.mainThread())
                .b(this::runEntranceAnimations);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_login);
        // Must follow setContentView, since the bound ids are looked up in the content view.
        ButterKnife.bind(this);

        usernameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        signInButton = findViewById(R.id.sign_in_button);
        accountLayout = findViewById(R.id.til_account);
        passwordLayout = findViewById(R.id.til_password);
        loginText = (TextView) findViewById(R.id.tv_login);
        volafoxImage = (ImageView) findViewById(R.id.img_volafox);
        backButton = (ImageButton) findViewById(R.id.image_back);
        // backButton is wired by hand; only R.id.login goes through @OnClick.
        backButton.setOnClickListener(this::onBackClick);

        // Each view touched by the entrance or logo sequences gets the same pair of 0f calls here.
        // A view added to those sequences needs the pair too.
        ViewCompat.f(logo, 0f);
        ViewCompat.g(logo, 0f);

        ViewCompat.f(accountLayout, 0f);
        ViewCompat.g(accountLayout, 0f);

        ViewCompat.f(passwordLayout, 0f);
        ViewCompat.g(passwordLayout, 0f);


        ViewCompat.f(signInButton, 0f);
        ViewCompat.g(signInButton, 0f);


        ViewCompat.g(loginText, 0f);
        ViewCompat.f(loginText, 0f);


        ViewCompat.f(volafoxImage, 0f);
        ViewCompat.g(volafoxImage, 0f);


    }

    @Override
    protected int getStatusBarColor() {
        // Returns a color resource id, not a color value.
        return android.R.color.transparent;
    }


    /**
     * Three chained stages on passwordLayout, each started from inside the previous stage's b
     * override. The layout is made VISIBLE inside the first override, just before the second
     * stage. The values are 500dp, then -40dp with 500, then 0f with 200.
     */
    public void showAnim(View animatingView) {
        ViewCompat.r(passwordLayout)
                .a(1f).c(0f)
                .b((float) DimensionUtils.dp2px(this, 500)).a(1)
                .a(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void b(View view) {
                        super.b(view);
                        passwordLayout.setVisibility(View.VISIBLE);
                        ViewCompat.r(passwordLayout)
                                .a(1f).c(0f)
                                .b((float) -DimensionUtils.dp2px(getContext(), 40))
                                .a(500)
                                .a(new ViewPropertyAnimatorListenerAdapter() {
                                    @Override
                                    public void b(View view) {
                                        super.b(view);
                                        ViewCompat.r(passwordLayout)
                                                .a(1f).c(0f).b(0f)
                                                .a(200);
                                    }
                                });
                    }
                });
    }

    /**
     * Same three-stage shape on signInButton, with -400dp first. The second stage passes +40dp
     * with 300, the opposite sign to showAnim.
     */
    public void showAnimButton(View animatingView) {
        ViewCompat.r(signInButton)
                .b((float) DimensionUtils.dp2px(this, -400)).a(1)
                .a(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void b(View view) {
                        super.b(view);
                        signInButton.setVisibility(View.VISIBLE);
                        ViewCompat.r(signInButton)
                                .a(1f)
                                .b((float) DimensionUtils.dp2px(getContext(), 40))
                                .a(300)
                                .a(new ViewPropertyAnimatorListenerAdapter() {
                                    @Override
                                    public void b(View view) {
                                        super.b(view);
                                        ViewCompat.r(signInButton)
                                                .a(1f).c(0f).b(0f)
                                                .a(200);
                                    }
                                });
                    }
                });
    }

    /**
     * Same shape as showAnim, on accountLayout. The values are 400dp, then -40dp with 300, then 0f
     * with 200.
     */
    public void showAnimCount(View animatingView) {
        ViewCompat.r(accountLayout)
                .a(1f).c(0f)
                .b((float) DimensionUtils.dp2px(this, 400)).a(1)
                .a(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void b(View view) {
                        super.b(view);
                        accountLayout.setVisibility(View.VISIBLE);
                        ViewCompat.r(accountLayout)
                                .a(1f).c(0f)
                                .b((float) -DimensionUtils.dp2px(getContext(), 40))
                                .a(300)
                                .a(new ViewPropertyAnimatorListenerAdapter() {
                                    @Override
                                    public void b(View view) {
                                        super.b(view);
                                        ViewCompat.r(accountLayout)
                                                .a(1f).c(0f).b(0f)
                                                .a(200);
                                    }
                                });
                    }
                });
    }

    /**
     * Same three-stage shape on volafoxImage. The dp values go through c instead of b: 140dp, then
     * -40dp with 600.
     */
    public void showAnimImgLogo(View animatingView) {
        ViewCompat.r(volafoxImage).c(DimensionUtils.dp2px(getContext(), 140)).a(1)
                .a(0f)
                .a(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void b(View view) {
                        super.b(view);
                        volafoxImage.setVisibility(View.VISIBLE);
                        ViewCompat.r(volafoxImage)
                                .a(1f)
                                .c(-DimensionUtils.dp2px(getContext(), 40))
                                .a(600)
                                .a(new ViewPropertyAnimatorListenerAdapter() {
                                    @Override
                                    public void b(View view) {
                                        super.b(view);
                                        ViewCompat.r(volafoxImage)
                                                .a(1f).c(0f).b(0f)
                                                .a(200);
                                    }
                                });
                    }
                });
    }

    /**
     * Works on logo directly; animatingView is only passed on to animateFadeIn.
     */
    public void showAnimLogo(View animatingView) {
        ViewCompat.r(logo)
                .a(1f)
                .c(DimensionUtils.dp2px(getContext(), 40))
                .a(300);

        Observable.a(300, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .b(delay -> animateFadeIn(animatingView, delay));
    }

    /**
     * Same three-stage shape on loginText. The values are -600dp, then +40dp with 600, then 0f
     * with 200.
     */
    public void showAnimTextLogin(View animatingView) {
        ViewCompat.r(loginText)
                .b((float) DimensionUtils.dp2px(this, -600)).a(1)
                .a(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void b(View view) {
                        super.b(view);
                        loginText.setVisibility(View.VISIBLE);
                        ViewCompat.r(loginText)
                                .a(1f)
                                .b((float) DimensionUtils.dp2px(getContext(), 40))
                                .a(600)
                                .a(new ViewPropertyAnimatorListenerAdapter() {
                                    @Override
                                    public void b(View view) {
                                        super.b(view);
                                        ViewCompat.r(loginText)
                                                .a(1f).c(0f)
                                                .b(0f)
                                                .a(200);
                                    }
                                });
                    }
                });
    }
}
