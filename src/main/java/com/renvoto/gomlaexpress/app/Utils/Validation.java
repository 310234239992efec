package com.renvoto.gomlaexpress.app.Utils;

import android.util.Patterns;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

/**
 * Checks form input. Each validateX tells an empty input from an invalid one, and validate shows
 * the matching message on the field's layout.
 */
public class Validation {
    private static final int VALID = 0;
    private static final int EMPTY = 1;
    private static final int INVALID = 2;

    // Egyptian mobile number without the country code, as PhoneVerificationFragment expects it
    // ("+20" is added there): 10 digits starting with 1, e.g. 1001234567.
    private static final Pattern PHONE = Pattern.compile("1[0-9]{9}");

    public String getInput(TextInputEditText editText) {
        return editText.getText().toString().trim();
    }

    public int validateEmail(String input) {
        if (input.isEmpty()) {
            return EMPTY;
        }
        return Patterns.EMAIL_ADDRESS.matcher(input).matches() ? VALID : INVALID;
    }

    /**
     * Used for every free-text field (names, locations, descriptions, prices, feedback), so the
     * text only has to hold at least one letter (Arabic too) or digit.
     */
    public int validateName(String input) {
        if (input.isEmpty()) {
            return EMPTY;
        }
        for (int i = 0; i < input.length(); i++) {
            if (Character.isLetterOrDigit(input.charAt(i))) {
                return VALID;
            }
        }
        return INVALID;
    }

    public int validatePhone(String input) {
        if (input.isEmpty()) {
            return EMPTY;
        }
        return PHONE.matcher(input).matches() ? VALID : INVALID;
    }

    /**
     * Clears the layout's error and returns true for a valid result; otherwise shows the empty or
     * invalid message, focuses the field and returns false.
     */
    public boolean validate(int result, TextInputLayout layout, TextInputEditText editText,
                            String emptyMessage, String invalidMessage) {
        if (result == VALID) {
            layout.setError(null);
            return true;
        }
        layout.setError(result == EMPTY ? emptyMessage : invalidMessage);
        editText.requestFocus();
        return false;
    }
}
