/*
 * Drives a gesture-pattern lock screen in four modes taken from the "mode" intent extra:
 * first-time setup, unlock after login, manual lock, and changing the pattern. initHeadData loads
 * the stored pattern into the GestureLockLayout as a list of 0-based indices and shows or hides
 * views for the mode. initListener wires the layout's callbacks, which update the message, count
 * wrong attempts and pass the drawn pattern to the presenter. Presenter results come back through
 * setPasswordSucess, loginSucceed and loginFail, which open MainActivity, finish with a
 * GuesterEvent, or show an error. The callbacks share mode, pwd and tryCount, and every draw ends
 * with resetGesture clearing the path 500 ms later.
 */
package com.brarotra.dahe.MVP.Activity.Unlock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.commonlibrary.Utils.ABAppUtil;
import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Activity.Login.LoginActivity;
import com.brarotra.dahe.MVP.Activity.Main.MainActivity;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Common.GlobalParams;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Dialog.ForgetPsw.ForgetPassWordDialog;
import com.brarotra.dahe.MVP.Dialog.NoTitle.NoTitleDialog;
import com.brarotra.dahe.MVP.Event.GuesterEvent;
import com.brarotra.dahe.MVP.Utils.DataString;
import com.brarotra.dahe.R;
import com.umeng.message.UTrack;
import com.zyyoona7.lock.GestureLockLayout;
import com.zyyoona7.lock.ILockView;
import com.zyyoona7.lock.LockViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @类:UnlockActivity
 * @描述:解锁界面
 */
public class UnlockActivity extends EduActivity<UnlockPresenter> implements IUnlockView {

    private TextView mTvMessage, mTvFirstTitle, mTvPass, mTvDay, mTvMounth, mTvWeek, mTvUser, mTvForget, mTvChange;
    private GestureLockLayout mUnlockView;
    private LinearLayout mLlSecondBottom, mLlSecondTitle, mLlBack, mLlClose;
    private NoTitleDialog mDialog;
    /**
     * Pattern as a digit string; it starts as the stored gesture and is overwritten by the draw
     * callbacks before being passed to mPresenter.setPassWord.
     */
    private String pwd;
    private View split;

    private int mode = 0;//手势密码模式 0：第一次设置密码     1：登录后解锁   2：用户手动锁定    3：修改手势密码
    /**
     * Counts wrong patterns in modes 1 and 2; in this class it is only incremented, so after four
     * counted failures the next wrong draw opens a dialog.
     */
    private int tryCount;
    /**
     * Built with the no-argument constructor on the thread that creates the activity, so the
     * delayed resets run on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlock;
    }

    @Override
    public void initView() {
        Intent mIntent = getIntent();
        // Defaults to unlock mode 1 when the extra is absent.
        mode = mIntent.getIntExtra("mode", 1);
        pwd = Token.getGesturePwd();
        mUnlockView = (GestureLockLayout) findViewById(R.id.unlock);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mTvFirstTitle = (TextView) findViewById(R.id.tv_first_title);
        mTvPass = (TextView) findViewById(R.id.tv_pass);
        mLlSecondBottom = (LinearLayout) findViewById(R.id.ll_second_bottom);
        mLlSecondTitle = (LinearLayout) findViewById(R.id.ll_second_title);

        mTvDay = (TextView) findViewById(R.id.tv_day);
        mTvMounth = (TextView) findViewById(R.id.tv_mounth);
        mTvWeek = (TextView) findViewById(R.id.tv_week);
        mTvUser = (TextView) findViewById(R.id.tv_user);
        mTvForget = (TextView) findViewById(R.id.tv_forget);
        mTvChange = (TextView) findViewById(R.id.tv_change);
        split = findViewById(R.id.split);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlClose = (LinearLayout) findViewById(R.id.ll_close);
        //提示框
        mDialog = new NoTitleDialog(this, new NoTitleDialog.ConfirmLintener() {
            @Override
            public void onConfirm() {
                if (mode == 1) {
                    //手动锁定的状态下是没这个切换账号功能的
                    Token.IntentActivity(UnlockActivity.this, LoginActivity.class, null);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initHeadData() {
        mUnlockView.setDotCount(3);//一圈上有几个点
        mUnlockView.setTryTimes(5);//设置几次机会
        mUnlockView.setPathWidth(2);//连线宽度
        mUnlockView.setTouchedPathColor(Color.parseColor("#FFFF9600"));//连线颜色
        mUnlockView.setMatchedPathColor(Color.parseColor("#FFFF9600"));
        mUnlockView.setUnmatchedPathColor(Color.parseColor("#FFFF3153"));
        // The stored pattern is 1-based digits; each digit minus one gives a layout index, e.g.
        // "1253" becomes [0, 1, 4, 2] and setAnswer receives the List.toString form "[0, 1, 4,
        // 2]".
        String passWord = Token.getGesturePwd();
        List<Integer> pass = new ArrayList<>();
        // With no stored pattern no answer is set; a non-digit character would make parseInt throw
        // NumberFormatException.
        if (!StringUtil.isEmpty(passWord)) {
            for (int i = 0; i < passWord.length(); i++) {
                Integer index = Integer.parseInt(String.valueOf(passWord.charAt(i))) - 1;
                pass.add(index);
            }
            mUnlockView.setAnswer(pass.toString());
        }
        // The factory supplies an NXLockView for each dot the layout creates.
        mUnlockView.setLockView(new LockViewFactory() {
            @Override
            public ILockView newLockView() {
                return new NXLockView(UnlockActivity.this);
            }
        });

        // Modes 0 and 3 put the layout in mode 0 (drawing a new pattern) and modes 1 and 2 in mode
        // 1 (checking against the answer), each with its own set of visible views.
        if (mode == 0) {
            //初始化设置手势密码页面
            mUnlockView.setMode(0);
            mTvFirstTitle.setVisibility(View.VISIBLE);//解锁app的门户文字
            mTvPass.setVisibility(View.VISIBLE);//跳过
            mLlSecondBottom.setVisibility(View.GONE);//忘记密码 切换账号
            mLlSecondTitle.setVisibility(View.GONE);//星期三 2月
            mTvMessage.setTextColor(getResources().getColor(R.color.mine_ff333333));
            mTvMessage.setText("请绘制解锁图案");

        } else if (mode == 1) {
            //初始化手势解锁界面
            mUnlockView.setMode(1);
            mTvFirstTitle.setVisibility(View.GONE);
            mTvPass.setVisibility(View.GONE);
            mLlSecondBottom.setVisibility(View.VISIBLE);
            mLlSecondTitle.setVisibility(View.VISIBLE);
            mTvDay.setText(DataString.getDay());
            mTvMounth.setText(DataString.getMonth() + "月");
            mTvWeek.setText(DataString.getWeek());
            if (!StringUtil.isEmpty(Token.getUser_name())) {
                mTvUser.setText("欢迎" + Token.getUser_name() + "登录");

            } else {
                mTvUser.setText("欢迎");
            }


        } else if (mode == 2) {
            //锁定手势密码图案(手动锁定)
            mUnlockView.setMode(1);
            mTvFirstTitle.setVisibility(View.GONE);
            mTvPass.setVisibility(View.GONE);
            mLlSecondBottom.setVisibility(View.VISIBLE);
            mLlSecondTitle.setVisibility(View.VISIBLE);
            mTvDay.setText(DataString.getDay());
            mTvMounth.setText(DataString.getMonth() + "月");
            mTvWeek.setText(DataString.getWeek());
            if (!StringUtil.isEmpty(Token.getUser_name())) {
                mTvUser.setText("欢迎，" + Token.getUser_name());
            } else {
                mTvUser.setText("欢迎");
            }
            mTvMessage.setTextColor(getResources().getColor(R.color.mine_ff333333));
            mTvMessage.setText("请输入原手势密码");
            //锁定切换账号操作
            split.setVisibility(View.GONE);
            mTvChange.setVisibility(View.GONE);
            mLlClose.setVisibility(View.VISIBLE);

        } else {
            //重新设置手势密码
            mUnlockView.setMode(0);
            mTvFirstTitle.setVisibility(View.VISIBLE);
            mTvPass.setVisibility(View.INVISIBLE);
            mTvPass.setEnabled(false);
            mLlBack.setVisibility(View.VISIBLE);
            mLlSecondBottom.setVisibility(View.GONE);//忘记密码 切换账号
            mLlSecondTitle.setVisibility(View.GONE);
            mTvMessage.setTextColor(getResources().getColor(R.color.mine_ff333333));
            mTvMessage.setText("请绘制解锁图案");
        }


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mLlBack.setOnClickListener(this);
        mLlClose.setOnClickListener(this);
        mTvPass.setOnClickListener(this);
        mTvForget.setOnClickListener(this);
        mTvChange.setOnClickListener(this);
        // Draws with fewer than four points go to onConnectCountUnmatched instead of being
        // checked.
        mUnlockView.setMinCount(4);//设置最小绘制个数(面板上至少需要连几个点 方可开锁)
        mUnlockView.setOnLockResetListener(new GestureLockLayout.OnLockResetListener() {
            @Override
            public void onConnectCountUnmatched(int connectCount, int minCount) {
                //未达到最小连接数 connectCount 当前连接数 minCount 最小连接数
                Log.e("Smith", "onConnectCountUnmatched===" + connectCount + "," + minCount);
                mTvMessage.setTextColor(getResources().getColor(R.color.ff3153));
                mTvMessage.setText("至少连续绘制4个点");
                // A draw that is too short does not count as an attempt; it only shows the hint
                // and clears the path.
                resetGesture();
            }

            @Override
            public void onFirstPasswordFinished(List<Integer> answerList) {
                //创建密码时 第一次密码输入完成
                String result = "";
                // Turns indices back into the stored 1-based form, the reverse of initHeadData,
                // e.g. [0, 1, 4, 2] gives "1253".
                for (Integer answer : answerList) {
                    answer = answer + 1;
                    result += answer;
                }
                // pwd now holds the first draw; the second draw's result arrives in
                // onSetPasswordFinished.
                pwd = result;
                Log.e("Smith", "onFirstPasswordFinished");
                mTvMessage.setTextColor(getResources().getColor(R.color.text2));
                mTvMessage.setText("请再次绘制");
                mUnlockView.setMode(33);
                resetGesture();

            }

            @Override
            public void onSetPasswordFinished(boolean isMatched, List<Integer> answerList) {
                //isMatched 密码是否和最初绘制密码匹配 answerList 绘制的手势的点的下标
                Log.e("Smith", "onSetPasswordFinished" + isMatched);
                // On a match, modes 0 and 3 save pwd with flag "1", mode 1 goes to the main
                // screen, and mode 2 saves with flag "0".
                if (isMatched) {
                    if (mode == 0 || mode == 3) {
                        mTvMessage.setTextColor(getResources().getColor(R.color.ssss));
                        mTvMessage.setText("手势密码设置成功：）");
                        mPresenter.setPassWord(pwd, "1");
                    } else if (mode == 1) {
                        intentMain();
                    } else {

                        mPresenter.setPassWord(pwd, "0");
                    }
                } else {
                    mTvMessage.setTextColor(getResources().getColor(R.color.ff3153));
                    if (mode == 1) {
                        // With ≥4 points a wrong draw uses up a try: the first failure sets
                        // tryCount to 1 and shows 4 chances left, the fourth sets it to 4 and
                        // shows 1; the fifth wrong draw finds tryCount at 4 and falls through to
                        // the dialog.
                        if (tryCount < 4 && answerList.size() >= 4) {
                            tryCount++;
                            mTvMessage.setText("密码错误，还有" + (5 - tryCount) + "次机会");
                        } else if (tryCount < 4 && answerList.size() < 4) {
                            mTvMessage.setText("至少连续绘制4个点");
                        } else {
                            // Not cancelable, so the user must confirm to leave the locked state.
                            mDialog.setCancelable(false);
                            mDialog.show();
                        }
                    } else if (mode == 0 || mode == 3) {
                        mTvMessage.setText("两次图案不同，请重新绘制");
                    } else {
                        if (tryCount < 4 && answerList.size() >= 4) {
                            tryCount++;
                            mTvMessage.setText("密码错误，还有" + (5 - tryCount) + "次机会");
                        } else if (tryCount < 4 && answerList.size() < 4) {
                            mTvMessage.setText("至少连续绘制4个点");
                        } else {
                            //修改忘记密码后续操作
                            ForgetPassWordDialog dialog = new ForgetPassWordDialog(UnlockActivity.this, UnlockActivity.this);
                            dialog.setCancelable(false);
                            dialog.show();

                        }
                    }
                }
                // Runs after every branch, so the path is cleared whether or not the pattern
                // matched.
                resetGesture();
            }
        });
        mUnlockView.setOnLockVerifyListener(new GestureLockLayout.OnLockVerifyListener() {
            @Override
            public void onGestureFinished(boolean isMatched, List<Integer> answerList) {
                //isMatched 绘制手势是否正确     answerList 绘制的手势的点的下标
                Log.e("Smith", "onGestureFinished"+isMatched);
                // Indices are joined without adding one, so here [0, 1, 4, 2] gives "0142", not
                // the 1-based form built in onFirstPasswordFinished.
                String result = "";
                for (Integer answer : answerList) {
                    result += answer;
                }
                pwd=result;
                Log.e("Smith", "onSetPasswordFinished" + isMatched);
                // The branches copy onSetPasswordFinished, with result.length() standing in for
                // the point count; it equals answerList.size() while each index is a single digit.
                if (isMatched) {
                    if (mode == 0 || mode == 3) {
                        mTvMessage.setTextColor(getResources().getColor(R.color.ssss));
                        mTvMessage.setText("手势密码设置成功：）");
                        mPresenter.setPassWord(pwd, "1");
                    } else if (mode == 1) {
                        intentMain();
                    } else {
                        mPresenter.setPassWord(pwd, "0");
                    }
                } else {
                    mTvMessage.setTextColor(getResources().getColor(R.color.ff3153));
                    if (mode == 1) {
                        if (tryCount < 4 && result.length() >= 4) {
                            tryCount++;
                            mTvMessage.setText("密码错误，还有" + (5 - tryCount) + "次机会");
                        } else if (tryCount < 4 && result.length() < 4) {
                            mTvMessage.setText("至少连续绘制4个点");
                        } else {
                            // Same non-cancelable prompt back to login as in onSetPasswordFinished
                            // once tries are used up in mode 1.
                            mDialog.setCancelable(false);
                            mDialog.show();
                        }
                    } else if (mode == 0 || mode == 3) {
                        mTvMessage.setText("两次图案不同，请重新绘制");
                    } else {
                        if (tryCount < 4 && result.length() >= 4) {
                            tryCount++;
                            mTvMessage.setText("密码错误，还有" + (5 - tryCount) + "次机会");
                        } else if (tryCount < 4 && result.length() < 4) {
                            mTvMessage.setText("至少连续绘制4个点");
                        } else {
                            //修改忘记密码后续操作
                            ForgetPassWordDialog dialog = new ForgetPassWordDialog(UnlockActivity.this, UnlockActivity.this);
                            dialog.setCancelable(false);
                            dialog.show();

                        }
                    }
                }
                resetGesture();
            }

            @Override
            public void onGestureSelected(int id) {

                //某个点被选中 id是这个点在patter的中的下标
                Log.e("Smith", "onGestureSelected" + id);
            }

            @Override
            public void onGestureTryTimesBoundary() {
                //手势验证次数达到上限
                Log.e("Smith", "onGestureTryTimesBoundary");
            }
        });

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_close:
                finish();
                break;
            // Skipping setup sends an empty pattern with flag "0"; the presenter reports back
            // through setPasswordSucess.
            case R.id.tv_pass:
                mPresenter.setPassWord("", "0");
                break;
            case R.id.tv_forget:
                //修改忘记密码后续操作
                ForgetPassWordDialog  mForgetPassWordDialog = new ForgetPassWordDialog(UnlockActivity.this, UnlockActivity.this);
                mForgetPassWordDialog.show();
                break;
            case R.id.tv_change:
                //切换账号退出登陆
                loginoutok();
                break;
        }
    }


    @Override
    public void setPasswordSucess() {
        // Modes 0 and 1 continue to the main screen; modes 2 and 3 close this screen and post
        // GuesterEvent(true) to EventBus subscribers; any other mode does nothing.
        if (mode == 0 || mode == 1) {
            intentMain();
        } else if (mode == 3 || mode == 2) {
            finish();
            EventBus.getDefault().post(new GuesterEvent(true));
        }

    }

    /**
     * Registers the push alias when the agent exists and sends a broadcast if that fails or if
     * there is no agent; the navigation below does not wait for the alias callback.
     */
    private void intentMain() {
        if (GlobalParams.mPushAgent != null) {
            GlobalParams.mPushAgent.addAlias(Token.getAlias(), "ID", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    Log.w("jdoe", isSuccess + "UnlockActivity  mPushAgent.addAlias: " + message);
                    if (!isSuccess) {
                        Intent mIntent = new Intent("com.com.brarotra.dahe.MVP.Activity.Main.MainActivity");
                        //传递了一个字符串出去
                        mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
                        sendBroadcast(mIntent);
                    }
                }
            });
        } else {
            Intent mIntent = new Intent("com.com.brarotra.dahe.MVP.Activity.GlobalParams");
            //传递了一个字符串出去
            mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
            sendBroadcast(mIntent);
        }
        // The main screen is opened, the welcome toast shown and this activity finished right
        // away, whatever the alias result.
        Token.IntentTopAndFinishActivity(this, MainActivity.class, null);
        Toast.makeText(getApplicationContext(), Token.getNick_name() + "欢迎您登录成功！", Toast.LENGTH_SHORT).show();
        finish();

    }

    /**
     * Hands the typed password to the presenter, which answers through loginSucceed or loginFail.
     */
    @Override
    public void login(String password) {
        mPresenter.login(password);
    }

    //退出 ok
    private void loginoutok() {
        if (GlobalParams.mPushAgent != null) {
            GlobalParams.mPushAgent.removeAlias(Token.getAlias(), "ID", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    Log.w("jdoe", isSuccess + " mPushAgent.removeAlias: " + message);
                }
            });
        }
        // The request params are read before Token.logout runs, so they are built from the state
        // before logout.
        HttpParams params = Token.createRequest();
        Token.logout();
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.LoginOut).params(params).tag(this).execute(new AppCallBack<NXResponse>(this) {
            @Override
            protected void onNiuTanSuccess(Response<NXResponse> nxResponseResponse) {
                Intent intent = new Intent(UnlockActivity.this, LoginActivity.class);
                // Clearing the task means back cannot return to this lock screen after switching
                // accounts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

        });
    }

    @Override
    public void hideSoftInput() {
        //隐藏软键盘
        ABAppUtil.hideSoftInput(this);
    }

    @Override
    public void loginSucceed() {
        // In mode 1 this repeats intentMain's alias registration, broadcast and navigation; other
        // modes save an empty pattern with flag "0" and wait for setPasswordSucess.
        if (mode == 1) {
            if (GlobalParams.mPushAgent != null) {
                GlobalParams.mPushAgent.addAlias(Token.getAlias(), "ID", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Log.w("jdoe", isSuccess + "UnlockActivity  mPushAgent.addAlias: " + message);
                        if (!isSuccess) {
                            Intent mIntent = new Intent("com.com.brarotra.dahe.MVP.Activity.Main.MainActivity");
                            //传递了一个字符串出去
                            mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
                            sendBroadcast(mIntent);
                        }
                    }
                });
            } else {
                Intent mIntent = new Intent("com.com.brarotra.dahe.MVP.Activity.GlobalParams");
                //传递了一个字符串出去
                mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
                sendBroadcast(mIntent);
            }

            Token.IntentTopAndFinishActivity(this, MainActivity.class, null);
            Toast.makeText(getApplicationContext(), Token.getNick_name() + "欢迎您登录成功！", Toast.LENGTH_SHORT).show();
            finish();
        } else {

            mPresenter.setPassWord("", "0");
        }
    }

    @Override
    public void loginFail(String strMessage) {
        //错误提示
        showToastMessage(strMessage);
        //只有锁屏是这样显示
        if (mode == 2) {
            finish();
        }


    }

    /**
     * 密码错误 重置手势
     */
    private void resetGesture() {
        // The 500 ms delay keeps the drawn path and its matched or unmatched color visible before
        // clearing; each call posts a new runnable and none are cancelled.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mUnlockView.resetGesture();
            }
        }, 500);
    }
}
