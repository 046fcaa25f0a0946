// Stand-in for the device's key store: the "AndroidKeyStore" security provider, which Android
// gives and Robolectric (the host here) does not. Only what EnterPin calls: KeyStore
// "AndroidKeyStore" (load(null), getKey(alias, null)) and KeyGenerator "AES" with the
// KeyGenParameterSpec EnterPin builds. The generated key is a real AES key, kept in memory under
// the spec's alias. The start command and the test base install it, as the device would have it.
package host;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public class AndroidKeyStore extends Provider {
    private static final String NAME = "AndroidKeyStore";
    /** The keys generated so far, by alias. */
    static final Map<String, Key> keys = new ConcurrentHashMap<>();

    /**
     * Keys live only in this process's map; the device's store keeps them across app runs.
     */
    AndroidKeyStore() {
        super(NAME, "1.0", "Pay98's stand-in for the device's key store");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /** Installs a fresh key store, with no keys, in place of the one before. */
    public static void install() {
        Security.removeProvider(NAME);
        keys.clear();
        Security.addProvider(new AndroidKeyStore());
    }

    private static UnsupportedOperationException unused() {
        return new UnsupportedOperationException("not offered by the key store stand-in");
    }

    /** The store: the generated keys, read by alias. */
    public static class Store extends KeyStoreSpi {
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The key returned is a plain SunJCE AES key whose getEncoded gives its bytes; a
            // device key keeps its material inside the store and getEncoded gives null.
            return keys.get(alias);
        }

        // What EnterPin does not call.
        @Override
        public boolean engineContainsAlias(String alias) {
            // These throw UnsupportedOperationException here, while the device's store answers
            // them.
            throw unused();
        }

        @Override
        public Enumeration<String> engineAliases() {
            throw unused();
        }

        @Override
        public int engineSize() {
            throw unused();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            throw unused();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            throw unused();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            throw unused();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            throw unused();
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            throw unused();
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw unused();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw unused();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw unused();
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            throw unused();
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            throw unused();
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw unused();
        }
    }

    /** AES keys for a KeyGenParameterSpec, kept in the store under its alias. */
    public static class AesGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed");
            }
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw unused();
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw unused();
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                // Only the spec's key size (128 when unset) and alias are read; its purposes,
                // block modes, paddings and authentication rules are not enforced on the key, as
                // the device's store would.
                aes.init(spec.getKeySize() > 0 ? spec.getKeySize() : 128);
                SecretKey key = aes.generateKey();
                keys.put(spec.getKeystoreAlias(), key);
                return key;
            } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
