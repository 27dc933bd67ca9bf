/*
 * The receiver stays inert until initOTPListener stores a listener. Each broadcast then passes an
 * action and listener check, has its retriever status read, and either hands the first standalone
 * six-digit number in the message to the listener or reports a timeout. Status codes other than
 * SUCCESS and TIMEOUT produce no callback.
 */
package com.solderia.milk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast: the 6-digit OTP of a retrieved message goes to
 * onOTPReceived, a retriever timeout to onOTPTimeOut.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * The word boundaries on both sides keep a longer digit run from matching: "1234567" yields
     * nothing, while "code 482913." yields "482913".
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("\\b\\d{6}\\b");

    private OTPReceiveListener otpReceiveListener;

    public void initOTPListener(OTPReceiveListener listener) {
        this.otpReceiveListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with another action, or ones arriving before initOTPListener, are dropped,
        // which also keeps the callbacks below from running on a null listener.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || otpReceiveListener == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                Matcher matcher = OTP_PATTERN.matcher(message);
                // find stops at the first match, so a message with two codes reports only the
                // earlier one, and a message with none reports nothing.
                if (matcher.find()) {
                    otpReceiveListener.onOTPReceived(matcher.group());
                }
                break;
            case CommonStatusCodes.TIMEOUT:
                otpReceiveListener.onOTPTimeOut();
                break;
        }
    }

    public interface OTPReceiveListener {
        void onOTPReceived(String otp);

        void onOTPTimeOut();
    }
}
