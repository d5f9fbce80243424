package com.branetor.util.encryption;

import com.sun.crypto.provider.SunJCE;

import java.security.Provider;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import netscape.ldap.util.ByteBuf;
import netscape.ldap.util.MimeBase64Decoder;
import netscape.ldap.util.MimeBase64Encoder;

public class CPTEncryption {
    private Provider m_oSunJce;
    private Cipher m_oDesCipher;
    private KeyGenerator m_oKeygen;
    private SecretKey m_oSecretKey;
    private int m_iEncryptionAlg = 0;

    // ---------------------------- constants --------------------------------
    //
    // Encryption Algorithms
    public static final int ENCRYPT_ALG_NONE = -1;
    public static final int ENCRYPT_ALG_DES = 0;    // default = DES

    // ===================================================================
    // support methods
    // ===================================================================

    /**
     * method that decodes the base64 encoded string to its actual value
     *
     * @param strRawText base64 encoded string to get the actual value of
     * @return decoded string, null if no text string passed in
     */
    public String base64Decode(String strRawText) {
        String strDecrypt   = null;
        ByteBuf oBBDecode;
        byte[] byteOut;

        if (strRawText == null) {
            return null;
        }
        else {
            byteOut = base64DecodeToArray(strRawText);
        }
        // convert the decoded bytes back into a string
        oBBDecode = new ByteBuf(byteOut, 0, byteOut.length);
        strDecrypt = oBBDecode.toString();
        return strDecrypt;
    }

    /**
     * method that decodes the base64 encoded string to its actual bytes
     *
     * @param strRawText base64 encoded string to get the actual byte array of
     * @return decoded bytes, null if no text string passed in
     */
    public byte[] base64DecodeToArray(String strRawText) {
        ByteBuf oBBEncode = null;
        ByteBuf oBBDecode = null;
        MimeBase64Decoder oDecoder = null;
        byte[] byteOut = null;

        if (strRawText == null) {
            return null;
        }
        // convert the string into the encodedbefore decoding
        oBBEncode = new ByteBuf(strRawText);
        // create the decoder
        oDecoder = new MimeBase64Decoder();
        // create the buffer to store the decoded information in.
        oBBDecode = new ByteBuf();
        // translate the string
        oDecoder.translate(oBBEncode, oBBDecode);
        byteOut = oBBDecode.toBytes();
        return byteOut;
    }

    /**
     * base64 encodes a string.
     *
     * @param strRawText string to base64 encode
     * @return base64 encoded string
     */

    public String base64Encode(String strRawText) {
        MimeBase64Encoder oEncoder = null;
        String strEncoded = null;
        ByteBuf oBBEncode = null;
        ByteBuf oBBDecode = null;

        if (strRawText == null) {
            return null;
        }

        oEncoder = new MimeBase64Encoder();
        oBBEncode = new ByteBuf(strRawText);
        oBBDecode = new ByteBuf();
        oEncoder.translate(oBBEncode, oBBDecode);
        strEncoded = oBBDecode.toString();

        return strEncoded;
    }

    /**
     * base64 encodes a string.
     *
     * @param byteRaw bytearray to base64 encode
     * @return base64 encoded string
     */
    public String base64Encode(byte[] byteRaw) {
		MimeBase64Encoder oEncoder = null;
        String strEncoded = null;
        ByteBuf oBBEncode = null;
        ByteBuf oBBDecode = null;

        if (byteRaw == null)  {
            return null;
        }
        
        oEncoder = new MimeBase64Encoder();
        oBBEncode = new ByteBuf(byteRaw, 0, byteRaw.length);
        oBBDecode = new ByteBuf();
        oEncoder.translate(oBBEncode, oBBDecode);
        strEncoded = oBBDecode.toString();
        
        return strEncoded;
    }

    /**
     * This method is used to decrypt a string which was encrypted.  It is used
     * with Base64 encoded string, bit stream output of the DES algorithem.  The
     * order of the operation is the reverse of encrypt.  This routine will
     * base64 decode the string first, perform the decryption and then base64
     * decode the result
     *
     * @param strRawText encrypted text string to be decyrpted
     * @return decrypted string, null if no text string passed in or decryption failed
     */
    public String decrypt(String strRawText) {
        byte[] byteSource = null;
        byte[] byteDecrypt = null;
        String strDecrypt = null;

        if (strRawText == null) {
            return null;
        }
        try {
            byteSource = base64DecodeToArray(strRawText);
            m_oDesCipher.init(Cipher.DECRYPT_MODE, m_oSecretKey);
            byteDecrypt = m_oDesCipher.doFinal(byteSource);
            // convert back to a string
            strDecrypt = new String(byteDecrypt);
            // decode the string
        }
        catch (Exception eException) {
            System.out.println(eException.getMessage());
            strDecrypt = null;
        }
        return base64Decode(strDecrypt);
    }


    /**
     * This message is used to encrypt a string.  It will base64 encode the
     * string, perform the encryption getting the bit stream of the encypted
     * algorthem and then base64 encode the bit stream to a printable
     * string.  The order of this operation is base64 encode, encrypted,
     * base64 encode.
     *
     * @param strRawText string to ecrypt
     * @return encryted string, null if no text to encrypt or encryption failed
     */
    public String encrypt(String strRawText) {
        byte[] byteDecrypt = null;
        String strEncrypt = null;
        
        try {
            byteDecrypt = base64Encode(strRawText).getBytes();
            m_oDesCipher.init(Cipher.ENCRYPT_MODE, m_oSecretKey);
            byteDecrypt = m_oDesCipher.doFinal(byteDecrypt);
            strEncrypt = base64Encode(byteDecrypt);
        }
        catch (Exception eException) {
            System.out.println(eException.getMessage());
        }
        return strEncrypt;
    }

    /**
     * This method initializes the CPTEncyrpt class to use the correct
     * encryption algorthem.
     *
     * @param iEncryptAlg encryption algorthem desired
     * @return success of initialization
     */

    public boolean init(int iEncryptAlg) {
        boolean bResult = true;
        
        m_iEncryptionAlg = iEncryptAlg;
        
        try {
            m_oSunJce  = new SunJCE();
            Security.addProvider(m_oSunJce);
            // Create the cipher
            // Create the keygenerator to generate the secret key
            switch (m_iEncryptionAlg) {
                case ENCRYPT_ALG_DES:
                    m_oDesCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                    m_oKeygen = KeyGenerator.getInstance("DES");
                    m_oSecretKey = new SecretKeySpec(base64DecodeToArray("5+ba6lh0Nq4="), "DES");
                    break;

                default: // create des cipher
                    m_oDesCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                    m_oKeygen = KeyGenerator.getInstance("DES");
                    m_oSecretKey = new SecretKeySpec(base64DecodeToArray("5+ba6lh0Nq4="), "DES");
            }
        }
        catch (Exception eException) {
                System.out.println(eException.getMessage());
            bResult = false;
        }
        
        return bResult;
    }


    /**
     * Main method used for testing
     * @param args command line arguments
     */
    public static void main(String[] args) {
        String strParms = "one^1~two^2~test^true";
        String strDecrypt;
        String strEncrypted;
        CPTEncryption oEncrypt;

        // get all of the arguments
        oEncrypt = new CPTEncryption();
        if (args != null && args.length > 0) {
            strParms = args[0];
        }
        
        // init the class to use standard des
        oEncrypt.init(CPTEncryption.ENCRYPT_ALG_DES);
        
        // encrypt the string
        strEncrypted = oEncrypt.encrypt(strParms);
        // decrypt the string
        strDecrypt = oEncrypt.decrypt(strEncrypted);   
        
        // print out the string
        System.out.println(strParms);
        System.out.println("strEncrypted=" + strEncrypted);
        System.out.println("strDecrypt=" + strDecrypt);
    }
}
