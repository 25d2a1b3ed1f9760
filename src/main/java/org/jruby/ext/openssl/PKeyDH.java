/*
 * Holds Diffie-Hellman parameters p and g and an optional key pair. An instance gets its
 * parameters either by generating a safe prime through BN.generatePrime or by parsing PEM or DER
 * input whose outer value holds the prime and generator. generate_key! needs p and g and fills
 * priv and pub, and compute_key needs p and priv and combines them with a peer's public value.
 * Getters return each field as a BN or nil, setters replace any field without cross-checking the
 * others, and the export methods rebuild the encoding from p and g only.
 */
package org.jruby.ext.openssl;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyHash;
import org.jruby.RubyInteger;
import org.jruby.RubyModule;
import org.jruby.RubyNumeric;
import org.jruby.RubyString;
import org.jruby.anno.JRubyMethod;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Arity;
import org.jruby.runtime.builtin.IRubyObject;

public class PKeyDH extends PKey {
    private static final String PEM_BEGIN = "-----BEGIN DH PARAMETERS-----";
    private static final String PEM_END = "-----END DH PARAMETERS-----";

    /**
     * All four fields stay null until set. The getters turn null into nil, and public? and
     * private? test for it.
     */
    private BigInteger p, g, pub, priv;

    public PKeyDH(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createPKeyDH(Ruby runtime, RubyModule pkey) {
        RubyClass pkeyError = pkey.getClass("PKeyError");
        pkey.defineClassUnder("DHError", pkeyError, pkeyError.getAllocator());
        pkey.defineClassUnder("DH", pkey.getClass("PKey"), PKeyDH::new).defineAnnotatedMethods(PKeyDH.class);
    }

    private RaiseException newDHError(String message) {
        return getRuntime().newRaiseException((RubyClass) getRuntime().getClassFromPath("OpenSSL::PKey::DHError"), message);
    }

    private IRubyObject bn(BigInteger value) {
        return value == null ? getRuntime().getNil() : BN.newBN(getRuntime(), value);
    }

    @JRubyMethod(name = "initialize", rest = true)
    public IRubyObject dh_initialize(IRubyObject[] args) {
        Ruby runtime = getRuntime();
        Arity.checkArgumentCount(runtime, args, 0, 2);
        // With no arguments, all four fields remain null.
        if (args.length == 0) return this;
        if (args[0] instanceof RubyInteger) {
            // An integer argument is a bit size for a new safe prime with no add constraint. The
            // generator defaults to 2.
            p = BN.generatePrime(runtime, RubyNumeric.num2int(args[0]), true, null, BigInteger.ONE);
            g = args.length > 1 ? BN.getBigInteger(args[1]) : BigInteger.valueOf(2);
            return this;
        }
        if (!(args[0] instanceof RubyString)) throw newDHError("neither PEM nor DER DH parameters");
        byte[] der = ((RubyString) args[0]).getBytes();
        String text = new String(der, StandardCharsets.ISO_8859_1);
        int begin = text.indexOf(PEM_BEGIN);
        int end = text.indexOf(PEM_END);
        try {
            // When both armour markers appear in order, the text between them is decoded with the
            // MIME decoder, which skips line breaks. Otherwise the raw bytes are taken as DER.
            if (begin >= 0 && end > begin) der = Base64.getMimeDecoder().decode(text.substring(begin + PEM_BEGIN.length(), end));
            IRubyObject values = ((ASN1.ASN1Data) ASN1.decode(this, ASN1.binary(runtime, der))).get("value");
            // The outer value must be an array with at least two elements whose values decoded as
            // BN. The first is read as the prime and the second as the generator, and extra
            // elements are ignored.
            if (values instanceof RubyArray && ((RubyArray) values).size() >= 2) {
                IRubyObject prime = ((ASN1.ASN1Data) ((RubyArray) values).eltInternal(0)).get("value");
                IRubyObject generator = ((ASN1.ASN1Data) ((RubyArray) values).eltInternal(1)).get("value");
                if (prime instanceof BN && generator instanceof BN) {
                    p = BN.getBigInteger(prime);
                    g = BN.getBigInteger(generator);
                    return this;
                }
            }
        } catch (IllegalArgumentException | RaiseException e) {
            // Base64 failures (IllegalArgumentException) and ASN.1 decoding errors are both
            // reported as DHError, carrying the original message.
            throw newDHError("neither PEM nor DER DH parameters: " + e.getMessage());
        }
        throw newDHError("neither PEM nor DER DH parameters");
    }

    @JRubyMethod(name = "generate_key!")
    public IRubyObject dh_generate_key() {
        if (p == null || g == null || p.bitLength() < 3) throw newDHError("incomplete DH parameters");
        BigInteger key;
        do {
            // Draws one bit fewer than p has and retries zero, so priv falls in [1, 2^(bits-1))
            // and stays below p. For example, a 2048-bit p gives a private key of at most 2047
            // bits.
            key = new BigInteger(p.bitLength() - 1, BN.random);
        } while (key.signum() == 0);
        priv = key;
        pub = g.modPow(priv, p);
        return this;
    }

    @JRubyMethod(name = "compute_key")
    public IRubyObject dh_compute_key(IRubyObject otherPub) {
        if (p == null || priv == null) throw newDHError("incomplete DH key");
        BigInteger y = BN.getBigInteger(otherPub);
        // The peer value must lie strictly between 1 and p-1. For p=23, only 2 through 21 are
        // accepted.
        if (y.compareTo(BigInteger.ONE) <= 0 || y.compareTo(p.subtract(BigInteger.ONE)) >= 0) throw newDHError("invalid public key");
        // The shared secret comes out as unsigned big-endian bytes without a leading zero, so it
        // can be shorter than p's byte length.
        return RubyString.newStringNoCopy(getRuntime(), BN.magnitude(y.modPow(priv, p)));
    }

    @JRubyMethod(name = "p")
    public IRubyObject dh_get_p() {
        return bn(p);
    }

    @JRubyMethod(name = "g")
    public IRubyObject dh_get_g() {
        return bn(g);
    }

    @JRubyMethod(name = "pub_key")
    public IRubyObject dh_get_pub_key() {
        return bn(pub);
    }

    @JRubyMethod(name = "priv_key")
    public IRubyObject dh_get_priv_key() {
        return bn(priv);
    }

    @JRubyMethod(name = "p=")
    public IRubyObject dh_set_p(IRubyObject value) {
        p = BN.getBigInteger(value);
        // Like Ruby assignment, each setter returns its argument, and it stores the converted
        // BigInteger.
        return value;
    }

    @JRubyMethod(name = "g=")
    public IRubyObject dh_set_g(IRubyObject value) {
        g = BN.getBigInteger(value);
        return value;
    }

    @JRubyMethod(name = "pub_key=")
    public IRubyObject dh_set_pub_key(IRubyObject value) {
        pub = BN.getBigInteger(value);
        return value;
    }

    @JRubyMethod(name = "priv_key=")
    public IRubyObject dh_set_priv_key(IRubyObject value) {
        priv = BN.getBigInteger(value);
        return value;
    }

    @JRubyMethod(name = "params")
    public IRubyObject dh_get_params() {
        Ruby runtime = getRuntime();
        // The hash always has the four string keys, and unset fields appear as nil.
        RubyHash params = RubyHash.newHash(runtime);
        params.op_aset(runtime.getCurrentContext(), runtime.newString("p"), dh_get_p());
        params.op_aset(runtime.getCurrentContext(), runtime.newString("g"), dh_get_g());
        params.op_aset(runtime.getCurrentContext(), runtime.newString("pub_key"), dh_get_pub_key());
        params.op_aset(runtime.getCurrentContext(), runtime.newString("priv_key"), dh_get_priv_key());
        return params;
    }

    @JRubyMethod(name = "public?")
    public IRubyObject dh_is_public() {
        return getRuntime().newBoolean(pub != null);
    }

    @JRubyMethod(name = "private?")
    public IRubyObject dh_is_private() {
        return getRuntime().newBoolean(priv != null);
    }

    private byte[] der() {
        // Encodes p and then g, concatenates them and wraps the result in an outer encoding. This
        // order matches what initialize reads back: element 0 is the prime and element 1 the
        // generator.
        if (p == null || g == null) throw newDHError("incomplete DH parameters");
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (BigInteger value : new BigInteger[] {p, g}) {
            byte[] der = ASN1.encode(0, false, 2, value.toByteArray());
            content.write(der, 0, der.length);
        }
        return ASN1.encode(0, true, 16, content.toByteArray());
    }

    @JRubyMethod(name = {"export", "to_pem", "to_s"})
    public IRubyObject dh_export() {
        // Uses 64-character Base64 lines joined by newlines inside the armour. The markers let
        // initialize read this output back.
        String base64 = Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(der());
        return getRuntime().newString(PEM_BEGIN + "\n" + base64 + "\n" + PEM_END + "\n");
    }

    @JRubyMethod(name = "to_der")
    public IRubyObject dh_to_der() {
        return RubyString.newStringNoCopy(getRuntime(), der());
    }
}
