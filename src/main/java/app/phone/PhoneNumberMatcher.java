/*
 * Decides whether two phone number strings denote the same number. It checks exact string equality
 * first, then uses the platform's loose comparison as a gate, then applies libphonenumber
 * matching, which tries each number in turn as the one carrying a country code.
 */
package app.phone;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

public final class PhoneNumberMatcher {
    public final PhoneNumberUtil phoneUtil;

    public PhoneNumberMatcher(Context context) {
        Locale.getDefault().getCountry();
        this.phoneUtil = PhoneNumberUtil.getInstance();
    }

    public final boolean isSameNumber(String first, String second) {
        if (TextUtils.equals(first, second)) {
            return true;
        }
        // Numbers that the platform comparison rejects are never examined further, so its verdict
        // filters pairs before the stricter library check.
        if (PhoneNumberUtils.compare(first, second)) {
            PhoneNumberUtil util = this.phoneUtil;
            PhoneNumberUtil.MatchType match = PhoneNumberUtil.MatchType.NOT_A_NUMBER;
            try {
                // Region ZZ means unknown, so this parse succeeds only if the first string carries
                // an international prefix. Otherwise INVALID_COUNTRY_CODE moves the attempt to the
                // second string.
                match = util.isNumberMatch(util.parse(first, "ZZ"), second);
            } catch (NumberParseException error) {
                if (error.getErrorType() == NumberParseException.ErrorType.INVALID_COUNTRY_CODE) {
                    try {
                        match = util.isNumberMatch(util.parse(second, "ZZ"), first);
                    } catch (NumberParseException retryError) {
                        if (retryError.getErrorType() == NumberParseException.ErrorType.INVALID_COUNTRY_CODE) {
                            // Neither number has a country code, so both are parsed without a
                            // region and compared in parsed form. A parse failure gives
                            // NOT_A_NUMBER.
                            match = util.isNumberMatch(first, second);
                        } else {
                            match = PhoneNumberUtil.MatchType.NOT_A_NUMBER;
                        }
                    }
                } else {
                    match = PhoneNumberUtil.MatchType.NOT_A_NUMBER;
                }
            }
            // MatchType is ordered NOT_A_NUMBER, NO_MATCH, SHORT_NSN_MATCH, NSN_MATCH,
            // EXACT_MATCH, so this accepts only the last three. For example, a national number
            // that matches the national part of an international one is accepted.
            return match.compareTo(PhoneNumberUtil.MatchType.SHORT_NSN_MATCH) >= 0;
        }
        return false;
    }
}
