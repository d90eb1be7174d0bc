// Stand-in for the EaseMob IM SDK's text body.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {

    private String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
