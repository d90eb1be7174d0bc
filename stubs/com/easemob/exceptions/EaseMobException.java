package com.easemob.exceptions;

/**
 * Stand-in for the EaseMob (环信) IM SDK's checked exception: thrown when a message attribute is missing.
 */
public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
