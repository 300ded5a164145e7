/*
 * Runs one HTTP request per thread: get or post stores the URL, parameters and callback data, then
 * starts the thread. run then calls OFHttpWork and reports start, success or failure, and finish
 * through OFNetHandler. One OFNetMessage carries the thread name, the caller's object, the
 * expected bean type and the outcome to every callback. cancelWork clears mActive, so a result
 * that comes back later is dropped, but the finish message is still sent.
 */
package com.tordalia.app.net;

import android.text.TextUtils;
import android.util.Log;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.oxygen.util.AppLog;
import com.tordalia.oxygen.util.JsonUtils;

public class OFNetWorkThread extends Thread
{
    /**
     * May be null, in which case the request still runs but no callback is delivered.
     */
    private OFNetHandler mHandler;
    protected String TAG = getClass().getSimpleName();
    private String mUrl;
    private String mParam;
    private RequestMode mRequestMode = RequestMode.POST;
    /**
     * Copied into the message; the second constructor does not pass it to Thread, so the thread's
     * own name stays the default.
     */
    public String mTreadName;
    /**
     * This single instance is filled and sent for start, success or failure, and finish, so the
     * handler sees the fields set by earlier steps.
     */
    private OFNetMessage message = new OFNetMessage();
    /**
     * Volatile because cancelWork runs on another thread while run reads this after the request
     * returns.
     */
    public volatile boolean mActive;

    /**
     * get 方法
     * 
     * @param url
     * @param beanType
     *            不用处理后续，请传空null
     * @param object
     *            附加参数，会原封返回
     * @param param
     *            参数
     */
    public void get(String url, Class<?> beanType, Object object, String param) {
	mActive = true;
	this.mRequestMode = RequestMode.GET;
	this.mUrl = url;
	// The query string is appended only when param is non-empty: "/list" with "a=1" becomes
	// "/list?a=1", and with "" stays "/list".
	if (!TextUtils.isEmpty(param)) {
	    this.mUrl += "?" + param;
	}

	message.threadName = this.mTreadName;
	message.object = object;
	message.beanType = beanType;
	AppLog.d(TAG, this.mUrl);
	// A Thread can be started only once, so each instance serves exactly one get or post call.
	this.start();
    }

    /**
     * 
     * @param url
     * @param object
     *            附加参数，会原封返回
     * @param param
     *            参数
     */
    public void get(String url, Object object, String param) {
	get(url, null, object, param);
    }


    /**
     * 
     * @param url
     * @param beanType
     *            不用处理后续，请传空null
     * @param params
     *            参数列表
     * @param object
     *            附加参数，会原封返回
     */
    public void post(String url, Class<?> beanType, String params, Object object)
    {
	mActive = true;
	this.mRequestMode = RequestMode.POST;
	this.mUrl = url;
	// Sent as the request body; OFHttpWork.postResponse URL-encodes it as a whole.
	this.mParam = params;
	message.threadName = this.mTreadName;
	message.beanType = beanType;
	message.object = object;
	AppLog.d(TAG, this.mUrl);
	AppLog.d(TAG, this.mParam);
	this.start();
    }

    /**
     * After this, run skips handResponse but still sends the finish message; the interrupt is only
     * attempted, and its exceptions are logged.
     */
    public void cancelWork()
    {
	mActive = false;
	try
	{
	    interrupt();
	} catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

    /**
     * Reads from MyApplication.context, which must be set before any error text is built.
     */
    public static String getResourceString(int id)
    {
	return MyApplication.context.getString(id);
    }

    /**
     * Builds the user-facing text as the generic connect-failure string followed by a specific
     * reason. "OtherIOException", "OtherException" and any unmatched code all get the generic
     * other-exception reason.
     */
    public static String parseError(String error)
    {
	String errString = getResourceString(R.string.of_connect_failed);

	if (error.equals("UnsupportedEncodingException"))
	{
	    errString += getResourceString(R.string.of_unsupported_encoding);
	    return errString;
	} else if (error.equals("ClientProtocolException"))
	{
	    errString += getResourceString(R.string.of_client_protocol);
	    return errString;
	} else if (error.equals("ConnectException"))
	{
	    errString += getResourceString(R.string.of_connect_err);
	    return errString;
	} else if (error.equals("ConnectTimeoutException"))
	{
	    errString += getResourceString(R.string.of_connect_timeout);
	    return errString;
	} else if (error.equals("SocketTimeoutException"))
	{
	    errString += getResourceString(R.string.of_socket_timeout);
	    return errString;
	} else if (error.equals("UnknownHostException"))
	{
	    errString += getResourceString(R.string.of_unknow_host);
	    return errString;
	} else if (error.equals("OtherIOException"))
	{
	    errString += getResourceString(R.string.of_other_exception);
	    return errString;
	} else
	{
	    errString += getResourceString(R.string.of_other_exception);
	    return errString;
	}
    }
    
    /**
     * "0" in slot 0 is the success code set by OFHttpWork; anything else is an error name passed
     * to parseError.
     */
    public void handResponse(String[] result){
    	if (result[0].equals("0"))
    	{
    	    handSuccess(result[1]);
    	} else
    	{
    	    handFailure(parseError(result[0]));
    	}
    	return;
      }

    private void handFailure(String errString)
    {
	
		if (mHandler != null)
		{
		    message.errors = errString;
		    mHandler.sendFailureMessage(message);
		}
    }

    /**
     * The GET and POST branches both turn the body into a bean when beanType is set, and report a
     * null result from JsonUtils.fromJson as a failure. Only POST calls netProcessor and fills
     * rjson. The cast requires beanType to be an OFBaseBean subtype, or it throws
     * ClassCastException.
     */
    private void handSuccess(String data)
    {
    	AppLog.i(TAG, data);
	if (mHandler != null)
	{

	    if (mRequestMode == RequestMode.GET)
	    {
		if (message.beanType != null)
		{
			Object t = JsonUtils.fromJson(data, message.beanType);
			if (t == null)
			{
			    Log.e(TAG, "change json to bean error !!!!");
			    message.errors = "change json to bean error";
			    mHandler.sendFailureMessage(message);
			} else
			{
			    message.responsebean = (OFBaseBean) t;
			    mHandler.sendSuccessMessage(message);
			}
		} else
		{
			message.results = data;
			mHandler.sendSuccessMessage(message);
		}
	    }

	    if (mRequestMode == RequestMode.POST)
	    {
		if (message.beanType != null)
		{
			Object t = JsonUtils.fromJson(data, message.beanType);
			if (t == null)
			{
			    Log.e(TAG, "change json to bean error !!!!");
			    message.errors = "change json to bean error";
			    mHandler.sendFailureMessage(message);
			} else
			{
			    // Runs on this worker thread before the handler is told of success.
			    if (netProcessor != null)
			    {
				netProcessor.processBeanSuccess(t);
			    }
			    message.responsebean = (OFBaseBean) t;
			    mHandler.sendSuccessMessage(message);
			}
		} else
		{
			
			// Without a bean type, a POST delivers both the unpacked result and the raw body.
			message.rjson = ResultJsonHelp.unpackResult(data);
			message.results = data;
			mHandler.sendSuccessMessage(message);
		}

	    }
	   
	}
	
    }

    @Override
    public void run()
    {
	// The thread was built without a Runnable, so this call does nothing.
	super.run();

	if (mHandler != null)
	{
	    mHandler.sendStartMessage(message);
	}

	String[] result = null;
	if (this.mRequestMode == RequestMode.POST)
	{
	    result = OFHttpWork.postResponse(this.mUrl, mParam);
	    // The request itself is not skipped when cancelled; only the handling of its result is.
	    if (this.mActive)
	    {
		handResponse(result);
	    }

	} else if (this.mRequestMode == RequestMode.GET)
	{
	    result = OFHttpWork.getResponse(this.mUrl);
	    if (this.mActive)
	    {
		handResponse(result);
	    }
	}
	// Sent whether the request succeeded, failed or was cancelled.
	if (mHandler != null)
	{
	    mHandler.sendFinishMessage(message);
	}
    }

    public OFNetWorkThread(ThreadGroup group, String threadName, OFNetHandler l)
    {
	super(group, threadName);
	mHandler = l;
	mTreadName = threadName;
    }

    public OFNetWorkThread(String threadName, OFNetHandler l)
    {
	mHandler = l;
	mTreadName = threadName;
    }
    

    
    /**
     * Optional; used only for POST requests that have a bean type.
     */
    private NetProcessor netProcessor;

    public void setNetProcessor(NetProcessor netProcessor)
    {
	this.netProcessor = netProcessor;
    }

    public NetProcessor getNetProcessor()
    {
	return netProcessor;
    }

    /**
     * 收到POST请求解析出的bean后回调
     */
    public interface NetProcessor
    {
	/**
	 * Gets the parsed bean before the handler receives the success message.
	 */
	public void processBeanSuccess(Object bean);
    }
}
