/*
 * Hosts the game inside a frame layout that holds an edit text and the GL surface view, and wires
 * up the helper, sound and accelerometer. Static entry points start purchases through the payment
 * SDK, open recommended-game links and show dialogs. Purchase outcomes are written from the
 * listener callbacks into static status fields, which callers read through getters and clear
 * through setters. Every static method goes through self, game_sound or accelerometer, so onCreate
 * must have run first.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.egame.terminal.smspay.EgamePay;
import cn.egame.terminal.smspay.EgamePayListener;

public abstract class Cocos2dxActivity extends Activity implements Cocos2dxHelper.Cocos2dxHelperListener {

	private final static String TAG = Cocos2dxActivity.class.getSimpleName();
	/**
	 * Assigned in onCreate after init. Static methods that use it throw NullPointerException
	 * before then.
	 */
	public static Cocos2dxActivity self = null;
	public static Cocos2dxSound game_sound;
	public static Cocos2dxAccelerometer accelerometer;
	private Cocos2dxGLSurfaceView mGLSurfaceView;
	private Cocos2dxHandler mHandler;
	public static String gameName = null;

	/**
	 * Index that buyX last accepted, or -1 if it has accepted none.
	 */
	public static int payIndex = -1;
	public static boolean paySuccess = false;
	/**
	 * Outcome of buyAllLevel: 0 before any result, 1 success, 2 failure, 3 cancelled.
	 */
	public static int buyAllLevel = 0;
	/**
	 * Outcome of buyLife, using the same codes as buyAllLevel. setbuySuccess puts it back to 0.
	 */
	public static int buySuccess = 0;
	public static boolean getName = false;
	/**
	 * Passed to the payment SDK as the item key. Keys 1 to 6 are chosen by buyX's index, 7 by
	 * buyAllLevel and 8 by buyLife.
	 */
	public static String CONSUMER_KEY_1  = "YOUR_CONSUMER_KEY_1";
	public static String CONSUMER_KEY_2  = "YOUR_CONSUMER_KEY_2";
	public static String CONSUMER_KEY_3  = "YOUR_CONSUMER_KEY_3";
	public static String CONSUMER_KEY_4  = "YOUR_CONSUMER_KEY_4";
	public static String CONSUMER_KEY_5  = "YOUR_CONSUMER_KEY_5";
	public static String CONSUMER_KEY_6  = "YOUR_CONSUMER_KEY_6";
	public static String CONSUMER_KEY_7  = "YOUR_CONSUMER_KEY_7";
	public static String CONSUMER_KEY_8  = "YOUR_CONSUMER_KEY_8";
	/**
	 * Indexed by tuiJian, so valid indexes are 0 to 3.
	 */
	static String[] RECOMMENDED_GAME_URLS = new String[]{
        "http://games.example/download/download.php?place=86",
        "http://games.example/download/download.php?place=44",
        "http://203.0.113.11/DownloadGame?CpID=YOUR_CP_ID&phone=null&PackageID=&CPServiceID=YOUR_CP_SERVICE_ID&ChannelID=YOUR_CHANNEL_ID&Fee=0&headerStr=MOT-XT883&support=apk&From=web&gameId=YOUR_GAME_ID&fromerType=0&userId=null&fromer=10020102",
        "http://games.example/download/download.php?place=146",
	};
	
    public static float getAccelerometerX() {
    	return accelerometer.acceler_x;	
    }
    
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// init must come first because it creates mHandler and mGLSurfaceView, which onResume and
		// the dialog methods dereference.
		init();
		self = this;
		game_sound = new Cocos2dxSound(this);
		accelerometer = new Cocos2dxAccelerometer(this);
		accelerometer.enable();
		Cocos2dxHelper.init(this, this);
		// Initialize the payment SDK with an empty request
		EgamePay.pay(this, null, new EgamePayListener(){
		
			@Override
			public void paySuccess(String alias) {}			
			@Override
			public void payFailed(String alias, int errorInt) {}
			@Override
			public void payCancel(String alias) {}
		});
	}
	
	/**
	 * Needs game_sound, which onCreate creates.
	 */
	public static void preloadEffect(){
    	game_sound.preloadEffect("sound/click.mp3");
    	game_sound.preloadEffect("sound/add_new.mp3");
    	game_sound.preloadEffect("sound/ready_go.mp3");
    	game_sound.preloadEffect("sound/count_down.mp3");
    	game_sound.preloadEffect("sound/click_skill.mp3");
    	game_sound.preloadEffect("sound/click.mp3");
    	game_sound.preloadEffect("sound/score.mp3");
    	game_sound.preloadEffect("sound/speed_mode_remove.mp3");
    	game_sound.preloadEffect("sound/fire.mp3");
    	game_sound.preloadEffect("sound/bomb.mp3");
    	game_sound.preloadEffect("sound/wu_xiao.mp3");
    	game_sound.preloadEffect("sound/cross.mp3");
    	game_sound.preloadEffect("sound/xiao_chu.mp3");
    	game_sound.preloadEffect("sound/lock.mp3");
    	game_sound.preloadEffect("sound/win.mp3");
    	game_sound.preloadEffect("sound/win_per.mp3");
    	game_sound.preloadEffect("sound/lose.mp3");
    }
    
	/**
	 * Callers poll this value after buyAllLevel. The value stays at its last code until it is
	 * overwritten.
	 */
	public static int getBuyOk(){
		return buyAllLevel;
	}
	
	/**
	 * Clears the buyLife outcome so that the next poll does not see a stale result.
	 */
	public static void setbuySuccess(){
		buySuccess=0;
	}
	
	public static int getbuySuccess(){
		return buySuccess;
	}
	
	public static boolean getPuySuccess(){
		return paySuccess;
	}
	
	/**
	 * Clears paySuccess. buyX also clears it on every call.
	 */
	public static void setPuySuccess()
	{
		paySuccess=false;
	}
	
	/**
	 * Each callback writes its own code to buyAllLevel and shows a toast. Nothing is written until
	 * a callback fires.
	 */
	public static void buyAllLevel(){
		EgamePay.pay(self, CONSUMER_KEY_7, new EgamePayListener(){
		
			@Override
			public void paySuccess(String alias) {
				buyAllLevel = 1;
				Toast.makeText(self, "成功购买所有关卡", Toast.LENGTH_SHORT).show(); 
			}
			
			@Override
			public void payFailed(String alias, int errorInt) {
				buyAllLevel = 2;
				Toast.makeText(self, "购买所有关卡失败", Toast.LENGTH_SHORT).show(); 
			}
			
			@Override
			public void payCancel(String alias) {
				buyAllLevel = 3;
				Toast.makeText(self, "购买所有关卡操作被取消了", Toast.LENGTH_SHORT).show(); 
			}
		});
	}
	
	/**
	 * Same pattern as buyAllLevel, but the result goes to buySuccess for polling through
	 * getbuySuccess.
	 */
	public static void buyLife(){
		EgamePay.pay(self, CONSUMER_KEY_8, new EgamePayListener(){
		
			@Override
			public void paySuccess(String alias) {
				buySuccess = 1;
				Toast.makeText(self, "复活成功", Toast.LENGTH_SHORT).show(); 
			}
			
			@Override
			public void payFailed(String alias, int errorInt) {
				buySuccess = 2;
				Toast.makeText(self, "复活失败", Toast.LENGTH_SHORT).show(); 
			}
			
			@Override
			public void payCancel(String alias) {
				buySuccess = 3;
				Toast.makeText(self, "复活操作被取消了", Toast.LENGTH_SHORT).show(); 
			}
		});
	}
	
	/**
	 * Clears paySuccess first, so a later true can only come from this request. Indexes 0 to 5 map
	 * to keys 1 to 6 with prices 1, 2, 10, 1, 2, 10; for example, index 2 uses CONSUMER_KEY_3 with
	 * price 10. Any other index only clears paySuccess and leaves payIndex unchanged.
	 */
	public static void buyX(int index){
		Log.i("Guoshudadao","in buyX()  index:"+index);
		paySuccess=false;
		if(index == 0){
			self.startPay_ex(CONSUMER_KEY_1,1);
			// Set after startPay_ex returns, so payIndex names the request even before its outcome
			// callback arrives.
			payIndex = index;
		}
		if(index == 1){			
			self.startPay_ex(CONSUMER_KEY_2,2);
			payIndex = index;
		}
		if(index == 2){			
			self.startPay_ex(CONSUMER_KEY_3,10);
			payIndex = index;
		}
		if(index == 3){
			self.startPay_ex(CONSUMER_KEY_4,1);
			payIndex = index;
		}
		if(index==4){
			self.startPay_ex(CONSUMER_KEY_5,2);
			payIndex = index;
		}
		if(index==5){
			self.startPay_ex(CONSUMER_KEY_6,10);
			payIndex = index;
		}
	}
	
		public void startPay_ex(String waresid, int price)
    {	
		Log.i("Guoshudadao", "startPay_ex() waresid=" + waresid);
		// Only the success callback sets paySuccess to true. Failure and cancel both leave it
		// false and differ only in the log and the toast.
		EgamePay.pay(this, waresid, new EgamePayListener(){
		
			@Override
			public void paySuccess(String alias) {
				paySuccess=true;
				Toast.makeText(self, "购买成功", Toast.LENGTH_SHORT).show(); 
				Log.i("Guoshudadao","成功");
			}
			
			@Override
			public void payFailed(String alias, int errorInt) {
				Log.i("Guoshudadao", alias+"失败1"+" "+errorInt);
				paySuccess=false;
				Toast.makeText(self, "购买失败", Toast.LENGTH_SHORT).show(); 
			}
			
			@Override
			public void payCancel(String alias) {
				
				Log.i("Guoshudadao","取消");
				paySuccess=false;
				Toast.makeText(self, "购买操作被取消了", Toast.LENGTH_SHORT).show(); 
			}
		});
		Log.i("Guoshudadao", "startPay_ex() waresid=" + waresid + " end");
    }

	//退出
	public static void keyExit(){
		// System.exit runs in finally, so the process ends even if finish throws, for example when
		// self is still null.
		try{
	    	self.finish();
	    } catch (Exception e) {
	    } finally {
	    	System.exit(0);
	    }
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// The helper and the GL view are resumed and paused together with the activity.
		// mGLSurfaceView must already exist from init.
		Cocos2dxHelper.onResume();
		this.mGLSurfaceView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		Cocos2dxHelper.onPause();
		this.mGLSurfaceView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showDialog(final String pTitle, final String pMessage) {
		// HANDLER_SHOW_DIALOG goes with a DialogMessage and HANDLER_SHOW_EDITBOX_DIALOG with an
		// EditBoxMessage. Keep these pairs matched.
		Message msg = new Message();
        // The dialog is built when mHandler handles this message, not during this call.
        msg.what = Cocos2dxHandler.HANDLER_SHOW_DIALOG;
        msg.obj = new Cocos2dxHandler.DialogMessage(pTitle, pMessage);
        
        this.mHandler.sendMessage(msg);
	}

	@Override
	public void showEditTextDialog(final String pTitle, final String pContent, final int pInputMode, 
			final int pInputFlag, final int pReturnType, final int pMaxLength) {
		// Uses the same message-passing path as showDialog, with the edit-box message type paired
		// to an EditBoxMessage.
		Message msg = new Message();
		msg.what = Cocos2dxHandler.HANDLER_SHOW_EDITBOX_DIALOG;
		msg.obj = new Cocos2dxHandler.EditBoxMessage(pTitle, pContent, pInputMode, pInputFlag, pReturnType, pMaxLength);

		this.mHandler.sendMessage(msg);
	}
	
	@Override
	public void runOnGLThread(final Runnable pRunnable) {		
		// The runnable runs later on the GL view's render thread, not on the caller's thread.
		this.mGLSurfaceView.queueEvent(pRunnable);
	}
	
	/**
	 * The edit text is added to the frame layout before the GL view, so the GL view is drawn on
	 * top of it. The GL view holds references to both the renderer and the edit text.
	 */
	public void init() {
		
		this.mHandler = new Cocos2dxHandler(this);

		ViewGroup.LayoutParams framelayout_params =
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		FrameLayout framelayout = new FrameLayout(this);
		framelayout.setLayoutParams(framelayout_params);

		ViewGroup.LayoutParams edittext_layout_params = 
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);		
		Cocos2dxEditText edittext = new Cocos2dxEditText(this);
		edittext.setLayoutParams(edittext_layout_params);
		
		framelayout.addView(edittext);
			
		this.mGLSurfaceView = this.onCreateGLSurfaceView();
		
		framelayout.addView(this.mGLSurfaceView);
		
		mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
		mGLSurfaceView.setCocos2dxEditText(edittext);
				
		setContentView(framelayout);
	}
	
	/**
	 * Subclasses can override this to supply their own GL view, and init uses whatever it returns.
	 */
	public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
	       return new Cocos2dxGLSurfaceView(this);
	}
    
    /**
     * Poll and reset pair for getName: getSuccess reads it and setGetName clears it.
     */
    public static boolean getSuccess(){
    	return getName;
    }
    
    public static void setGetName(){
    	getName=false;
    }
    
    public static String getName(){
    	return gameName;
    }

    /**
     * Opens the URL with an ACTION_VIEW intent. An index outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void tuiJian(int index){
        Uri uri = Uri.parse(RECOMMENDED_GAME_URLS[index]);  
        Intent it = new Intent(Intent.ACTION_VIEW, uri);  
        self.startActivity(it);
    }
    public static int dialog_index = 0;
    /**
     * pTitle is passed as the prefilled content, not as the title, and the input is limited to 6
     * characters. dialog_index is reset to 0 on every call.
     */
    public static void keyInput(String pTitle){
    	dialog_index = 0;
    	self.showEditTextDialog("修改姓名", pTitle, 0, 1, 0, 6);
    }
    
}
