/*
 * Creates and checks RSA signatures with SHA1WithRSA over the UTF-8 bytes of a string, with keys
 * and signatures handled as Base64 text. sign reads a PKCS#8 private key and returns null on any
 * failure. doCheck reads an X.509 public key and returns false on any failure.
 * PayUtils.verifyPayResult uses doCheck.
 */
package com.belvaro.paylib.paylogic;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * <p>
 * 功能描述：签名的实现方法
 * </p>
 */
public class SignUtils
{
	public static final String	ALGORITHM			= "RSA";

	/**
	 * Both methods must use the same algorithm and charset; content signed with one setting will
	 * not verify under another.
	 */
	public static final String	SIGN_ALGORITHMS		= "SHA1WithRSA";

	public static final String	DEFAULT_CHARSET		= "UTF-8";

	/**
	 * RSA签名
	 *
	 * @param content       待签名数据
	 * @param privateKey    商户私钥
	 * @return 签名值
	 */
	public static String sign(String content, String privateKey)
	{
		try
		{
			// The private key text must be Base64 of a PKCS#8 encoded RSA key.
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);

			signature.initSign(priKey);
			signature.update(content.getBytes(DEFAULT_CHARSET));

			byte[] signed = signature.sign();

			return Base64.encode(signed);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Reached after any exception, so callers must treat null as a failed signature.
		return null;
	}

	/**
	 * RSA验签名检查
	 *
	 * @param content   待签名数据
	 * @param sign      签名值
	 * @param publicKey 分配给开发商公钥
	 * @return boolean
	 */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
			byte[] encodedKey = Base64.decode(publicKey);
			// The public key text must be Base64 of an X.509 SubjectPublicKeyInfo RSA key.
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

			java.security.Signature signature = java.security.Signature
					.getInstance(SIGN_ALGORITHMS);

			signature.initVerify(pubKey);
			signature.update(content.getBytes(DEFAULT_CHARSET));

			// Bad Base64, a malformed key or a mismatch all end as false, so callers cannot tell
			// an error from an invalid signature.
			return signature.verify(Base64.decode(sign));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

}
