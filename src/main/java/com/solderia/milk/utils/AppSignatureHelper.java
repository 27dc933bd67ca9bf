package com.solderia.milk.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Computes the app hash that the SMS Retriever needs in an OTP message: the first 11 characters
 * of the base64 SHA-256 of "packageName signature", where signature is the signing certificate
 * as hex characters.
 */
public class AppSignatureHelper extends ContextWrapper {

    /**
     * 9 bytes are 72 bits, which base64 writes as exactly 12 characters with no padding; 11 of
     * them are kept.
     */
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    public AppSignatureHelper(Context context) {
        super(context);
    }

    /** The app hash of the package's signing signature, "" when the package has none. */
    public String getAppSignatures() {
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first signature counts, so a package with several signers gets the hash
                // of the first.
                return hash(packageName, signatures[0].toCharsString());
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Also returned when the package lookup or SHA-256 fails; the error is only printed.
        return "";
    }

    private static String hash(String packageName, String signature) throws NoSuchAlgorithmException {
        // The single space is part of the hashed text; any other separator gives a different hash.
        String appInfo = packageName + " " + signature;
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(appInfo.getBytes(StandardCharsets.UTF_8)), 0, NUM_HASHED_BYTES);
        String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
        return base64Hash.substring(0, NUM_BASE64_CHAR);
    }
}
