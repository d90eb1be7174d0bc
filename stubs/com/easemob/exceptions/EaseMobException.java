// Stand-in for the EaseMob (环信) IM SDK's checked exception: thrown when a message attribute is missing.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
