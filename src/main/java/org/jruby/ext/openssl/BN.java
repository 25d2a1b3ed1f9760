/*
 * Wraps an arbitrary-precision integer in a Ruby object and exposes arithmetic, modular, bitwise,
 * comparison, conversion, random and prime-generation methods on it. Every operation reads the
 * BigInteger in value. Arithmetic returns a fresh wrapper through newBN, and only initialize,
 * copy, set_bit!, clear_bit! and mask_bits! replace value in place. Ruby arguments become
 * BigInteger through getBigInteger, which accepts only wrappers or Ruby integers. One shared
 * SecureRandom feeds rand, rand_range and generatePrime, and the package's DH code calls the last
 * of these too. createBN looks up OpenSSLError under the module, so it has to run after that class
 * is defined.
 */
package org.jruby.ext.openssl;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBignum;
import org.jruby.RubyClass;
import org.jruby.RubyInteger;
import org.jruby.RubyModule;
import org.jruby.RubyNumeric;
import org.jruby.RubyObject;
import org.jruby.RubyString;
import org.jruby.anno.JRubyMethod;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Arity;
import org.jruby.runtime.builtin.IRubyObject;

public class BN extends RubyObject {
    /**
     * Package-visible so that PKeyDH draws its private keys from the same generator as rand and
     * generatePrime.
     */
    static final SecureRandom random = new SecureRandom();

    /**
     * Starts at zero, so an allocated wrapper that was never initialized reads as 0.
     */
    private BigInteger value = BigInteger.ZERO;

    public BN(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createBN(Ruby runtime, RubyModule openssl) {
        RubyClass openSSLError = openssl.getClass("OpenSSLError");
        // BNError reuses OpenSSLError's allocator. newBNError later finds it by path, so this
        // definition has to exist before any BN method raises.
        openssl.defineClassUnder("BNError", openSSLError, openSSLError.getAllocator());
        RubyClass bn = openssl.defineClassUnder("BN", runtime.getObject(), BN::new);
        bn.defineAnnotatedMethods(BN.class);
    }

    public static BN newBN(Ruby runtime, BigInteger value) {
        // Looks the class up by path on every call, which lets static callers such as rand and
        // PKeyDH build wrappers without a receiver.
        BN bn = new BN(runtime, (RubyClass) runtime.getClassFromPath("OpenSSL::BN"));
        bn.value = value;
        return bn;
    }

    static RaiseException newBNError(Ruby runtime, String message) {
        return runtime.newRaiseException((RubyClass) runtime.getClassFromPath("OpenSSL::BNError"), message);
    }

    /**
     * A BN yields its own BigInteger, which is immutable and so can be shared. A Ruby Integer
     * yields its value. Anything else, including strings and floats, raises a TypeError that names
     * its class.
     */
    public static BigInteger getBigInteger(IRubyObject arg) {
        if (arg instanceof BN) return ((BN) arg).value;
        if (arg instanceof RubyInteger) return ((RubyInteger) arg).getBigIntegerValue();
        throw arg.getRuntime().newTypeError("Cannot convert " + arg.getMetaClass().getName() + " into OpenSSL::BN");
    }

    /**
     * Accepts a BN as well as an Integer. The value is normalized to a Ruby integer first, so
     * num2int rejects anything outside the int range instead of truncating it.
     */
    private static int toInt(IRubyObject arg) {
        return RubyNumeric.num2int(RubyBignum.bignorm(arg.getRuntime(), getBigInteger(arg)));
    }

    private BN newBN(BigInteger result) {
        return newBN(getRuntime(), result);
    }

    /**
     * toByteArray adds a leading zero sign byte when the top bit of the magnitude is set, and this
     * strips it. For example, 255 gives {0x00,0xFF} and becomes {0xFF}. Zero gives {0x00}, which
     * becomes an empty array.
     */
    static byte[] magnitude(BigInteger value) {
        byte[] bytes = value.abs().toByteArray();
        return bytes[0] == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    @JRubyMethod(name = "initialize", required = 1, optional = 1)
    public IRubyObject bn_initialize(IRubyObject[] args) {
        // A non-string argument is copied as an integer, and any radix argument is then ignored.
        if (!(args[0] instanceof RubyString)) {
            value = getBigInteger(args[0]);
            return this;
        }
        byte[] bytes = args[0].convertToString().getBytes();
        // ISO-8859-1 maps each byte to exactly one char, so the regexes below see the raw bytes
        // one for one.
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        switch (args.length > 1 ? toInt(args[1]) : 10) {
        case 10:
            // The pattern rejects empty text, a leading plus, whitespace and embedded separators,
            // none of which reach BigInteger.
            if (!text.matches("-?[0-9]+")) throw newBNError(getRuntime(), "invalid decimal number");
            value = new BigInteger(text);
            break;
        case 16:
            if (!text.matches("-?[0-9a-fA-F]+")) throw newBNError(getRuntime(), "invalid hex number");
            value = new BigInteger(text, 16);
            break;
        case 2:
            // The bytes are an unsigned big-endian magnitude, so the result is never negative, and
            // an empty string gives zero.
            value = new BigInteger(1, bytes);
            break;
        case 0:
            // MPI form is a 4-byte big-endian length followed by exactly that many bytes. For
            // example, 00 00 00 01 85 passes the check, and the top bit of 0x85 marks the value
            // negative, giving -5.
            if (bytes.length < 4 || new BigInteger(1, Arrays.copyOf(bytes, 4)).intValue() != bytes.length - 4) {
                throw newBNError(getRuntime(), "invalid MPI length");
            }
            byte[] mag = Arrays.copyOfRange(bytes, 4, bytes.length);
            // A zero-length body is allowed and yields zero.
            boolean negative = mag.length > 0 && (mag[0] & 0x80) != 0;
            if (negative) mag[0] &= 0x7f;
            value = negative ? new BigInteger(1, mag).negate() : new BigInteger(1, mag);
            break;
        default:
            throw getRuntime().newArgumentError("illegal radix");
        }
        return this;
    }

    @JRubyMethod(name = "to_s", rest = true)
    public IRubyObject bn_to_s(IRubyObject[] args) {
        Arity.checkArgumentCount(getRuntime(), args, 0, 1);
        switch (args.length > 0 ? toInt(args[0]) : 10) {
        case 10:
            return getRuntime().newString(value.toString());
        case 16:
            String hex = value.abs().toString(16).toUpperCase();
            // Pads hex to an even digit count so that each byte shows as two digits. For example,
            // 255 gives "FF", 256 gives "0100" and -256 gives "-0100". Zero stays "0".
            if (hex.length() % 2 == 1 && value.signum() != 0) hex = "0" + hex;
            return getRuntime().newString(value.signum() < 0 ? "-" + hex : hex);
        case 2:
            // The sign is dropped, and zero yields an empty string.
            return RubyString.newStringNoCopy(getRuntime(), magnitude(value));
        case 0:
            byte[] mag = magnitude(value);
            // A leading zero byte is added when the magnitude's top bit is set, so the sign bit
            // cannot clash with it. For example, 128 gives 00 00 00 02 00 80, and -128 gives 00 00
            // 00 02 80 80.
            int pad = mag.length > 0 && (mag[0] & 0x80) != 0 ? 1 : 0;
            byte[] mpi = new byte[4 + pad + mag.length];
            int length = pad + mag.length;
            // Writes the length big-endian, so i=0 stores bits 24 to 31.
            for (int i = 0; i < 4; i++) mpi[i] = (byte) (length >>> (24 - 8 * i));
            System.arraycopy(mag, 0, mpi, 4 + pad, mag.length);
            // For zero the array is only the 4-byte prefix. The signum test keeps this line from
            // indexing past it, and the byte it marks is either the pad byte or one whose top bit
            // is clear.
            if (value.signum() < 0) mpi[4] |= (byte) 0x80;
            return RubyString.newStringNoCopy(getRuntime(), mpi);
        default:
            throw getRuntime().newArgumentError("illegal radix");
        }
    }

    @JRubyMethod(name = {"to_i", "to_int"})
    public IRubyObject bn_to_i() {
        // bignorm returns a Fixnum when the value fits and a Bignum otherwise.
        return RubyBignum.bignorm(getRuntime(), value);
    }

    @JRubyMethod(name = "to_bn")
    public IRubyObject bn_to_bn() {
        return this;
    }

    @JRubyMethod(name = "copy")
    public IRubyObject bn_copy(IRubyObject other) {
        // Skipping self-assignment is harmless because BigInteger is immutable. An Integer
        // argument is accepted here as well.
        if (other != this) value = getBigInteger(other);
        return this;
    }

    @JRubyMethod(name = "coerce")
    public IRubyObject bn_coerce(IRubyObject other) {
        // Returns the pair as [other, converted self]. An Integer peer therefore gets a Ruby
        // integer to operate with, and a String peer gets the decimal text.
        if (other instanceof RubyInteger) return RubyArray.newArray(getRuntime(), other, bn_to_i());
        if (other instanceof RubyString) return RubyArray.newArray(getRuntime(), other, bn_to_s(new IRubyObject[0]));
        throw getRuntime().newTypeError("Don't know how to coerce");
    }

    @JRubyMethod(name = "+")
    public IRubyObject bn_add(IRubyObject other) {
        return newBN(value.add(getBigInteger(other)));
    }

    @JRubyMethod(name = "-")
    public IRubyObject bn_sub(IRubyObject other) {
        return newBN(value.subtract(getBigInteger(other)));
    }

    @JRubyMethod(name = "*")
    public IRubyObject bn_mul(IRubyObject other) {
        return newBN(value.multiply(getBigInteger(other)));
    }

    @JRubyMethod(name = "**")
    public IRubyObject bn_exp(IRubyObject other) {
        try {
            // A negative exponent makes pow throw ArithmeticException, which surfaces as BNError
            // with the JDK message.
            return newBN(value.pow(toInt(other)));
        } catch (ArithmeticException e) {
            throw newBNError(getRuntime(), e.getMessage());
        }
    }

    @JRubyMethod(name = "sqr")
    public IRubyObject bn_sqr() {
        return newBN(value.multiply(value));
    }

    @JRubyMethod(name = "gcd")
    public IRubyObject bn_gcd(IRubyObject other) {
        return newBN(value.gcd(getBigInteger(other)));
    }

    @JRubyMethod(name = "/")
    public IRubyObject bn_div(IRubyObject other) {
        BigInteger divisor = getBigInteger(other);
        if (divisor.signum() == 0) throw newBNError(getRuntime(), "div by zero");
        // Division truncates toward zero, and the remainder takes the dividend's sign. For
        // example, -7 / 2 returns [-3, -1].
        BigInteger[] result = value.divideAndRemainder(divisor);
        return RubyArray.newArray(getRuntime(), newBN(result[0]), newBN(result[1]));
    }

    @JRubyMethod(name = "%")
    public IRubyObject bn_mod(IRubyObject other) {
        BigInteger divisor = getBigInteger(other);
        if (divisor.signum() == 0) throw newBNError(getRuntime(), "div by zero");
        // The result follows the dividend's sign, so -7 % 2 is -1. The mod_* methods below instead
        // always return a value in [0, m).
        return newBN(value.remainder(divisor));
    }

    private BigInteger modulus(IRubyObject m) {
        BigInteger modulus = getBigInteger(m);
        // Rejects zero and negative moduli with BNError before BigInteger.mod or modPow would
        // throw.
        if (modulus.signum() <= 0) throw newBNError(getRuntime(), "invalid modulus");
        return modulus;
    }

    @JRubyMethod(name = "mod_inverse")
    public IRubyObject bn_mod_inverse(IRubyObject m) {
        try {
            // modInverse throws when the value and m share a factor (for example, 2 modulo 4), and
            // that becomes "no inverse".
            return newBN(value.modInverse(modulus(m)));
        } catch (ArithmeticException e) {
            throw newBNError(getRuntime(), "no inverse");
        }
    }

    @JRubyMethod(name = "mod_sqr")
    public IRubyObject bn_mod_sqr(IRubyObject m) {
        return newBN(value.multiply(value).mod(modulus(m)));
    }

    @JRubyMethod(name = "mod_add")
    public IRubyObject bn_mod_add(IRubyObject other, IRubyObject m) {
        return newBN(value.add(getBigInteger(other)).mod(modulus(m)));
    }

    @JRubyMethod(name = "mod_sub")
    public IRubyObject bn_mod_sub(IRubyObject other, IRubyObject m) {
        // mod keeps the result non-negative. For example, 3.mod_sub(5, 7) computes -2 mod 7 = 5.
        return newBN(value.subtract(getBigInteger(other)).mod(modulus(m)));
    }

    @JRubyMethod(name = "mod_mul")
    public IRubyObject bn_mod_mul(IRubyObject other, IRubyObject m) {
        return newBN(value.multiply(getBigInteger(other)).mod(modulus(m)));
    }

    @JRubyMethod(name = "mod_exp")
    public IRubyObject bn_mod_exp(IRubyObject exponent, IRubyObject m) {
        try {
            // A negative exponent needs an inverse of the base, and modPow throws when there is
            // none.
            return newBN(value.modPow(getBigInteger(exponent), modulus(m)));
        } catch (ArithmeticException e) {
            throw newBNError(getRuntime(), "no inverse");
        }
    }

    @JRubyMethod(name = "<<")
    public IRubyObject bn_lshift(IRubyObject n) {
        // A negative count shifts the other way, following BigInteger semantics.
        return newBN(value.shiftLeft(toInt(n)));
    }

    @JRubyMethod(name = ">>")
    public IRubyObject bn_rshift(IRubyObject n) {
        // Right shifts of negative values round toward negative infinity, so -5 >> 1 is -3.
        return newBN(value.shiftRight(toInt(n)));
    }

    @JRubyMethod(name = {"cmp", "<=>"})
    public IRubyObject bn_cmp(IRubyObject other) {
        // Returns -1, 0 or 1.
        return getRuntime().newFixnum(value.compareTo(getBigInteger(other)));
    }

    @JRubyMethod(name = "ucmp")
    public IRubyObject bn_ucmp(IRubyObject other) {
        // Compares absolute values only, so -5 and 5 compare equal.
        return getRuntime().newFixnum(value.abs().compareTo(getBigInteger(other).abs()));
    }

    @JRubyMethod(name = {"==", "===", "eql?"})
    public IRubyObject bn_eql(IRubyObject other) {
        // Non-numeric arguments give false instead of the TypeError getBigInteger would raise. An
        // Integer with the same value compares equal.
        boolean number = other instanceof BN || other instanceof RubyInteger;
        return getRuntime().newBoolean(number && value.equals(getBigInteger(other)));
    }

    @JRubyMethod(name = "hash")
    public IRubyObject bn_hash() {
        // Equal values give equal hashes, which keeps eql? and hash consistent between wrappers.
        return getRuntime().newFixnum(value.hashCode());
    }

    @JRubyMethod(name = "&")
    public IRubyObject bn_and(IRubyObject other) {
        // The bitwise operators use BigInteger's infinite two's-complement view, so ~x is -(x+1).
        return newBN(value.and(getBigInteger(other)));
    }

    @JRubyMethod(name = "|")
    public IRubyObject bn_or(IRubyObject other) {
        return newBN(value.or(getBigInteger(other)));
    }

    @JRubyMethod(name = "^")
    public IRubyObject bn_xor(IRubyObject other) {
        return newBN(value.xor(getBigInteger(other)));
    }

    @JRubyMethod(name = "~")
    public IRubyObject bn_not() {
        return newBN(value.not());
    }

    @JRubyMethod(name = "num_bits_set")
    public IRubyObject bn_num_bits_set() {
        // Counts set bits of the magnitude and ignores the sign.
        return getRuntime().newFixnum(value.abs().bitCount());
    }

    @JRubyMethod(name = "set_bit!")
    public IRubyObject bn_set_bit(IRubyObject n) {
        try {
            // Works on the magnitude and then restores the sign, so setting bit 0 of -4 gives -5.
            // A negative bit index throws ArithmeticException, which becomes BNError.
            value = value.signum() < 0 ? value.negate().setBit(toInt(n)).negate() : value.setBit(toInt(n));
        } catch (ArithmeticException e) {
            throw newBNError(getRuntime(), e.getMessage());
        }
        return this;
    }

    @JRubyMethod(name = "clear_bit!")
    public IRubyObject bn_clear_bit(IRubyObject n) {
        try {
            // Works the same way as set_bit!, so clearing bit 0 of -5 gives -4.
            value = value.signum() < 0 ? value.negate().clearBit(toInt(n)).negate() : value.clearBit(toInt(n));
        } catch (ArithmeticException e) {
            throw newBNError(getRuntime(), e.getMessage());
        }
        return this;
    }

    @JRubyMethod(name = "mask_bits!")
    public IRubyObject bn_mask_bits(IRubyObject n) {
        BigInteger mask = BigInteger.ONE.shiftLeft(toInt(n)).subtract(BigInteger.ONE);
        // Keeps the low n bits of the magnitude and preserves the sign. For example, -13 masked to
        // 2 bits is -(13 & 3) = -1.
        value = value.signum() < 0 ? value.negate().and(mask).negate() : value.and(mask);
        return this;
    }

    @JRubyMethod(name = "bit_set?")
    public IRubyObject bn_is_bit_set(IRubyObject n) {
        int bit = toInt(n);
        // A negative index returns false instead of raising, and bits are read from the magnitude.
        return getRuntime().newBoolean(bit >= 0 && value.abs().testBit(bit));
    }

    @JRubyMethod(name = "num_bits")
    public IRubyObject bn_num_bits() {
        return getRuntime().newFixnum(value.abs().bitLength());
    }

    @JRubyMethod(name = "num_bytes")
    public IRubyObject bn_num_bytes() {
        // Rounds bits up to whole bytes. For example, 9 bits gives 2 bytes, and zero gives 0.
        return getRuntime().newFixnum((value.abs().bitLength() + 7) / 8);
    }

    @JRubyMethod(name = "zero?")
    public IRubyObject bn_is_zero() {
        return getRuntime().newBoolean(value.signum() == 0);
    }

    @JRubyMethod(name = "one?")
    public IRubyObject bn_is_one() {
        return getRuntime().newBoolean(value.equals(BigInteger.ONE));
    }

    @JRubyMethod(name = "odd?")
    public IRubyObject bn_is_odd() {
        // Tests the two's-complement low bit, which also reports negative odd values such as -3 as
        // odd.
        return getRuntime().newBoolean(value.testBit(0));
    }

    private IRubyObject isPrime(IRubyObject[] args) {
        // A missing, nil or non-positive count uses certainty 100; otherwise 2*checks is used.
        // Only the first argument is read, so prime_fasttest?'s second argument has no effect.
        int checks = args.length > 0 && !args[0].isNil() ? toInt(args[0]) : 0;
        return getRuntime().newBoolean(value.isProbablePrime(checks > 0 ? 2 * checks : 100));
    }

    @JRubyMethod(name = "prime?", rest = true)
    public IRubyObject bn_is_prime(IRubyObject[] args) {
        Arity.checkArgumentCount(getRuntime(), args, 0, 1);
        return isPrime(args);
    }

    @JRubyMethod(name = "prime_fasttest?", rest = true)
    public IRubyObject bn_is_prime_fasttest(IRubyObject[] args) {
        Arity.checkArgumentCount(getRuntime(), args, 0, 2);
        return isPrime(args);
    }

    @JRubyMethod(name = "rand", meta = true, rest = true)
    public static IRubyObject bn_rand(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        Arity.checkArgumentCount(runtime, args, 1, 3);
        int bits = toInt(args[0]);
        int fill = args.length > 1 ? toInt(args[1]) : 0;
        if (bits < 0) throw newBNError(runtime, "invalid number of bits");
        // Draws uniformly from [0, 2^bits). A fill of zero or more sets the top bit, a positive
        // fill also sets the next bit, and a truthy third argument forces the value odd. For
        // example, bits=8 with fill=1 yields a value in [192, 255].
        BigInteger value = new BigInteger(bits, random);
        if (bits > 0 && fill >= 0) value = value.setBit(bits - 1);
        if (bits > 1 && fill > 0) value = value.setBit(bits - 2);
        if (bits > 0 && args.length > 2 && args[2].isTrue()) value = value.setBit(0);
        return newBN(runtime, value);
    }

    @JRubyMethod(name = "pseudo_rand", meta = true, rest = true)
    public static IRubyObject bn_pseudo_rand(IRubyObject recv, IRubyObject[] args) {
        return bn_rand(recv, args);
    }

    @JRubyMethod(name = "rand_range", meta = true)
    public static IRubyObject bn_rand_range(IRubyObject recv, IRubyObject arg) {
        BigInteger limit = getBigInteger(arg);
        if (limit.signum() <= 0) throw newBNError(recv.getRuntime(), "invalid range");
        BigInteger value;
        // Uses rejection sampling, which is uniform over [0, limit). Each draw succeeds with
        // probability above one half because limit is at least 2^(bitLength-1). With limit=1, the
        // loop redraws until it gets 0.
        do {
            value = new BigInteger(limit.bitLength(), random);
        } while (value.compareTo(limit) >= 0);
        return newBN(recv.getRuntime(), value);
    }

    @JRubyMethod(name = "pseudo_rand_range", meta = true)
    public static IRubyObject bn_pseudo_rand_range(IRubyObject recv, IRubyObject arg) {
        return bn_rand_range(recv, arg);
    }

    @JRubyMethod(name = "generate_prime", meta = true, rest = true)
    public static IRubyObject bn_generate_prime(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        Arity.checkArgumentCount(runtime, args, 1, 4);
        // The arguments are bits, safe, add and rem. safe defaults to true when omitted, and rem
        // defaults to 1.
        boolean safe = args.length < 2 || args[1].isTrue();
        BigInteger add = args.length > 2 && !args[2].isNil() ? getBigInteger(args[2]) : null;
        BigInteger rem = args.length > 3 && !args[3].isNil() ? getBigInteger(args[3]) : BigInteger.ONE;
        return newBN(runtime, generatePrime(runtime, toInt(args[0]), safe, add, rem));
    }

    static BigInteger generatePrime(Ruby runtime, int bits, boolean safe, BigInteger add, BigInteger rem) {
        // Rejects bit counts below 3 for safe primes or below 2 otherwise, and rejects a
        // non-positive add, before the unbounded loop starts.
        if (bits < (safe ? 3 : 2) || (add != null && add.signum() <= 0)) throw newBNError(runtime, "invalid prime parameters");
        while (true) {
            // Each candidate has exactly bits bits and is odd. For safe primes, bit 1 is also set,
            // so candidate >> 1, which equals (candidate-1)/2, is odd as well.
            BigInteger candidate = new BigInteger(bits, random).setBit(bits - 1).setBit(0);
            if (safe) candidate = candidate.setBit(1);
            // Rounds down to a multiple of add and adds rem. For example, 101 with add=12 and
            // rem=11 becomes 96+11=107, which is 11 mod 12.
            if (add != null) candidate = candidate.subtract(candidate.mod(add)).add(rem);
            // The adjustment can change the width, so candidates that no longer have exactly bits
            // bits are discarded. A safe prime also needs (candidate-1)/2 to pass the primality
            // test.
            if (candidate.bitLength() == bits && candidate.isProbablePrime(64)
                    && (!safe || candidate.shiftRight(1).isProbablePrime(64))) {
                return candidate;
            }
        }
    }
}
