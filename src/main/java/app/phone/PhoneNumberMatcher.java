package app.phone;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import java.util.Locale;

import assets.AssetMetadataLoader;

import phonenumber.MetadataSource;
import phonenumber.NumberParseError;
import phonenumber.NumberUtil;
import phonenumber.ParsedNumber;

import regions.RegionData;

import text.TextCompare;

public final class PhoneNumberMatcher {
    public final NumberUtil phoneUtil;

    public PhoneNumberMatcher(Context context) {
        Locale.getDefault().getCountry();
        MetadataSource metadataSource = new MetadataSource(new AssetMetadataLoader(context.getAssets()));
        this.phoneUtil = new NumberUtil(metadataSource, RegionData.countryRegions());
    }

    /**
     * Cheap checks come first: exact text equality, then the platform's loose compare as a gate.
     * Only pairs it accepts go on to full parsing.
     */
    public final boolean isSameNumber(String first, String second) {
        if (TextCompare.areEqual(first, second)) {
            return true;
        }
        if (PhoneNumberUtils.compare(first, second)) {
            NumberUtil util = this.phoneUtil;
            NumberUtil.MatchType match = NumberUtil.MatchType.NOT_A_NUMBER;
            try {
                // Region "ZZ" means unknown, so parsing succeeds only when the first number
                // carries its own country code.
                match = util.matchNumber(util.parse(first, "ZZ"), second);
            } catch (NumberParseError error) {
                if (error.errorType == NumberParseError.ErrorType.INVALID_COUNTRY_CODE) {
                    try {
                        // The roles are swapped in case only the second number has a country code.
                        match = util.matchNumber(util.parse(second, "ZZ"), first);
                    } catch (NumberParseError retryError) {
                        if (retryError.errorType == NumberParseError.ErrorType.INVALID_COUNTRY_CODE) {
                            try {
                                // Neither number has a country code, so both are parsed without a
                                // region and compared in parsed form. A parse failure leaves the
                                // result at NOT_A_NUMBER.
                                ParsedNumber firstNumber = new ParsedNumber();
                                ParsedNumber secondNumber = new ParsedNumber();
                                util.parseInto(first, null, false, firstNumber);
                                util.parseInto(second, null, false, secondNumber);
                                match = NumberUtil.matchParsedNumbers(firstNumber, secondNumber);
                            } catch (NumberParseError ignored) {
                            }
                        } else {
                            match = NumberUtil.MatchType.NOT_A_NUMBER;
                        }
                    }
                } else {
                    match = NumberUtil.MatchType.NOT_A_NUMBER;
                }
            }
            // compareTo follows enum declaration order, so SHORT_NSN_MATCH and every value
            // declared after it count as the same number.
            return match.compareTo(NumberUtil.MatchType.SHORT_NSN_MATCH) >= 0;
        }
        return false;
    }
}
