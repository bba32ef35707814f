/*
 * Receives messages whose what field picks either a plain alert or a one-field text dialog, each
 * built from the payload class carried in obj. Confirming the text dialog writes the typed text
 * into Cocos2dxActivity.gameName and raises Cocos2dxActivity.getName, the static fields through
 * which the game side learns the answer. Both dialogs are built with the activity as their
 * context, so the handler must outlive neither it nor the UI thread it was made on.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/**
 * Made on the UI thread: shows there the dialogs that other threads ask for.
 */
public class Cocos2dxHandler extends Handler {

	public final static int HANDLER_SHOW_DIALOG = 1;
	public final static int HANDLER_SHOW_EDITBOX_DIALOG = 2;
	// cocos2d-x's edit box codes that the callers pass.
	private final static int INPUT_FLAG_SENSITIVE = 1;

	private final Cocos2dxActivity mActivity;

	public Cocos2dxHandler(final Cocos2dxActivity pActivity) {
		this.mActivity = pActivity;
	}

	@Override
	public void handleMessage(final Message pMessage) {
		// Unknown what codes fall through and are ignored; obj must be the message class that
		// matches the code, or the cast throws a ClassCastException.
		switch (pMessage.what) {
			case Cocos2dxHandler.HANDLER_SHOW_DIALOG:
				this.showDialog((DialogMessage) pMessage.obj);
				break;
			case Cocos2dxHandler.HANDLER_SHOW_EDITBOX_DIALOG:
				this.showEditBoxDialog((EditBoxMessage) pMessage.obj);
				break;
		}
	}

	private void showDialog(final DialogMessage pDialogMessage) {
		// The OK button has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(this.mActivity).setTitle(pDialogMessage.title).setMessage(pDialogMessage.message)
				.setPositiveButton("OK", null).create().show();
	}

	private void showEditBoxDialog(final EditBoxMessage pEditBoxMessage) {
		final EditText editText = new EditText(this.mActivity);
		// Input mode 0 (any text) and return type 0 (the default key) are the field's defaults.
		int inputType = InputType.TYPE_CLASS_TEXT;
		// Only flag 1 turns suggestions off; any other flag leaves plain text input.
		if (pEditBoxMessage.inputFlag == INPUT_FLAG_SENSITIVE) {
			inputType |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		}
		editText.setInputType(inputType);
		// Set before setText so the preset content is cut as well; with maxLength 6, typing or
		// setting "Abcdefg" keeps "Abcdef".
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(pEditBoxMessage.maxLength) });
		editText.setText(pEditBoxMessage.content);
		new AlertDialog.Builder(this.mActivity).setTitle(pEditBoxMessage.title).setView(editText)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface pDialog, final int pWhich) {
						// Runs on the UI thread when OK is tapped; Cancel changes neither field,
						// so a name left from an earlier answer stays.
						Cocos2dxActivity.gameName = editText.getText().toString();
						Cocos2dxActivity.getName = true;
					}
				}).setNegativeButton("Cancel", null).create().show();
	}

	public static class DialogMessage {
		public String title;
		public String message;

		public DialogMessage(final String pTitle, final String pMessage) {
			this.title = pTitle;
			this.message = pMessage;
		}
	}

	public static class EditBoxMessage {
		public String title;
		public String content;
		public int inputMode;
		public int inputFlag;
		public int returnType;
		public int maxLength;

		public EditBoxMessage(final String pTitle, final String pContent, final int pInputMode, final int pInputFlag,
				final int pReturnType, final int pMaxLength) {
			this.title = pTitle;
			this.content = pContent;
			this.inputMode = pInputMode;
			this.inputFlag = pInputFlag;
			this.returnType = pReturnType;
			this.maxLength = pMaxLength;
		}
	}
}
