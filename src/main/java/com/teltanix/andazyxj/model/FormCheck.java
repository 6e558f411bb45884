/*
 * Shared by every form's checkData, so each form stops at its first gap and reports one message at
 * a time.
 */
package com.teltanix.andazyxj.model;

import com.wdjk.jrweidlib.utils.StringUtils;

/**
 * The rule behind the forms' checkData: the first empty value names its message.
 */
final class FormCheck {

    private FormCheck() {
    }

    /** 0 when every value is filled, else the message of the first empty one. */
    static int firstEmpty(String[] values, int... messages) {
        // Walks the values, not the messages, so messages must be at least as long. For example,
        // three values with only the second and third empty give the second message.
        for (int i = 0; i < values.length; i++) {
            if (StringUtils.isEmpty(values[i])) {
                return messages[i];
            }
        }
        // Zero can mean "all filled" because Android resource ids are never 0.
        return 0;
    }
}
