/*
 * Runs speech recognition on recorded audio with the com.iflytek.cloud library and reports the
 * text to Lua. init creates the recognizer and must run before speechRecognize or
 * speechRecognizeFile. Both feed a whole audio buffer in one write and then end input. Partial
 * results reach the listener and are merged by segment number. On the last one, the merged text
 * goes to GameHelper.callLuaFunction under callBackSpeech with status 0, and errors go the same
 * way with the library's code.
 */
package com.game.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Speech{
    private static Speech instance = null;
    private SpeechRecognizer mIat;
    Context mContext = null;
    /**
     * Declared as HashMap but built as LinkedHashMap, so iteration follows the order in which
     * segments first arrived; resultToText depends on that order when joining them.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    protected String fullText = "";
    private String key = "";

    public static Speech getInstance() {
        if (null == instance) {
            instance = new Speech();
        }
        return instance;
    }
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onResult(final RecognizerResult result, boolean isLast) {
            fullText = fullText+resultToText(result);
            if(isLast) {
                sendMessage(0, resultToText(result));
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            sendMessage(speechError.getErrorCode(),speechError.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    private String resultToText(RecognizerResult recognizerResult) {
        // Stores this result's text under its sn segment number and returns the join of every
        // segment held so far. A result without a parsable sn is stored under a null key. A second
        // call for the same result replaces the entry without moving it, so the last-result path
        // sends the same merged text.
        String text = JsonParser.parseIatResult(recognizerResult.getResultString());

            String sn = null;
            // 读取json结果中的sn字段
            try {
                final JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        return resultBuffer.toString();
    }
    /***
     * 发送回调
     * @param status 状态(0:成功,其他：失败)
     * @param result 返回结果
     */
    private void  sendMessage(int status,String result) {
        GameHelper.callLuaFunction("callBackSpeech", status,  result);
    }

    public void init(Activity activity) {
        Log.v("cocos2dx","正在启动语音识别服务");
        // 应用程序初始化
        mContext = activity.getApplicationContext();
        SpeechUtility.createUtility(mContext, "appid=YOUR_APP_ID");
        mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
    }
    //初始化回调
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("cocos2dx", "SpeechRecognizer init() code = " + code);
        }
    };

    public void speechRecognize(String key,byte[] data) {
        // Clears the merged segments first so that text from an earlier recognition cannot join
        // this one.
        mIatResults.clear();
        fullText = "";
        this.key = key;
        // 设置识别领域为 输入法
        mIat.setParameter("domain", "iat");
        mIat.setParameter("sample_rate", "16000");
        // 设置识别语言 中文
        mIat.setParameter("language", "zh_cn");
        // Set together with the writeAudio call below, which supplies the audio as a byte array.
        mIat.setParameter("audio_source", "-1");
        int ret = mIat.startListening(mRecognizerListener);
        if (ret != 0) {
            // A nonzero start code is reported to Lua with status 1 together with that code.
            sendMessage(1, "识别失败,错误码：" + ret);
        } else {
            if (data != null) {
                ret = mIat.writeAudio(data, 0, data.length);
                // Ends input after the single write so the library can finish recognizing; the
                // outcome then arrives through mRecognizerListener.
                mIat.stopListening();  //结束收音
            } else {
                // With no audio, the session that just started is cancelled before the failure is
                // reported.
                mIat.cancel();
                sendMessage(1, "读取音频流失败");
            }

        }
    }
    //key，音频文件路径
    public void speechRecognizeFile(String key,String tempFile)
    {
        // 准备音频源数据
        byte[] data = null;
        BufferedInputStream fIn = null;
        try {
            fIn = new BufferedInputStream(new FileInputStream(tempFile));
            // Sizes the buffer from available() and fills it with a single read. Open or read
            // failures send status -1, whereas speechRecognize uses status 1.
            int length = fIn.available();
            data = new byte[length];
            fIn.read(data);
            fIn.close();
            Log.v("cocos2dx","data_length=="+data.length+"===");
            speechRecognize(key,data);
        } catch (IOException e) {
            e.printStackTrace();
            sendMessage(-1,"识别失败,错误码：读取文件失败");
        }

    }
}
