// Stand-in for com.stfalcon:smsverifycatcher (no registry serves it here); the app only declares
// a field of this type, so nothing of it is used.
package com.stfalcon.smsverifycatcher;

/** Reads a verification code out of an incoming SMS. */
public class SmsVerifyCatcher {
}
