/*
 * Exercises OpenSSL::BN through Ruby snippets: parsing and printing in bases 10, 16, 2 and 0,
 * conversion and coercion, arithmetic, comparison, bit operations, primality, random generation,
 * and error classes. Expected values are worked out by hand from small numbers such as 12.
 */
package org.jruby.ext.openssl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BNTest extends RubyTestBase {
    @Test
    void readsAndWritesEachBase() {
        assertEquals("65025", eval("(OpenSSL::BN.new('ff', 16) ** 2).to_s"));
        // Base 16 output is uppercase, keeps the sign, and is padded to whole bytes (256 gives
        // 0100).
        assertEquals("-FF 0100 0 -12", eval("[OpenSSL::BN.new('-fF', 16).to_s(16), OpenSSL::BN.new(256).to_s(16),"
            + " OpenSSL::BN.new(0).to_s(16), OpenSSL::BN.new(OpenSSL::BN.new(-12)).to_s].join(' ')"));
        // Base 2 means raw big-endian bytes, so "\x01\x02" is 1*256+2 = 258.
        assertEquals("[\"\\x01\\x00\", 258]", eval("[OpenSSL::BN.new(256).to_s(2), OpenSSL::BN.new(\"\\x01\\x02\", 2).to_i].inspect"));
        // Base 0 is MPI: a 4-byte length, then the magnitude with the sign in the top bit. For
        // -129, the magnitude 0x81 needs a 00 byte, which the sign turns into 80 81.
        assertEquals("[\"\\x00\\x00\\x00\\x02\\x80\\x81\", \"\\x00\\x00\\x00\\x01\\x7F\", -129]",
            eval("[OpenSSL::BN.new(-129).to_s(0), OpenSSL::BN.new(127).to_s(0), OpenSSL::BN.new(\"\\x00\\x00\\x00\\x02\\x80\\x81\", 0).to_i].inspect"));
    }

    @Test
    void convertsCopiesAndCoerces() {
        assertEquals("[12, 12, true, 7]", eval("b = OpenSSL::BN.new(12); c = OpenSSL::BN.new(1);"
            + " [b.to_i, b.to_int, b.to_bn.equal?(b), c.copy(7).equal?(c) && c.to_i].inspect"));
        // Integers coerce to Integer pairs and strings to string pairs, which lets 3 + b give 15.
        assertEquals("[[3, 12], [\"x\", \"12\"], 15]", eval("b = OpenSSL::BN.new(12); [b.coerce(3), b.coerce('x'), 3 + b].inspect"));
    }

    @Test
    void doesArithmetic() {
        // Division returns quotient and remainder truncated toward zero: -12 / 5 gives -2 and -2,
        // not Ruby's -3 and 3.
        assertEquals("[17, 7, 60, 248832, 144, 4, 2, 2, 2, -2, -2, 48, 3]", eval("b = OpenSSL::BN.new(12);"
            + " [b + 5, b - 5, b * 5, b ** 5, b.sqr, b.gcd(8), b % 5, *(b / 5), *(OpenSSL::BN.new(-12) / 5), b << 2, b >> 2].map(&:to_i).inspect"));
        // The inverse of 12 mod 5 is 3, since 12*3 = 36 ≡ 1. mod_exp gives 12^3 = 1728 ≡ 3.
        assertEquals("[3, 4, 2, 1, 2, 3]", eval("b = OpenSSL::BN.new(12);"
            + " [b.mod_inverse(5), b.mod_sqr(5), b.mod_add(5, 5), b.mod_sub(6, 5), b.mod_mul(6, 5), b.mod_exp(3, 5)].map(&:to_i).inspect"));
    }

    @Test
    void compares() {
        // ucmp compares magnitudes, so -12 vs 3 gives 1. eql? matches an equal Integer, but ==
        // with a String does not.
        assertEquals("[-1, 0, 1, 1, true, true, true, false, false]", eval("b = OpenSSL::BN.new(-12);"
            + " [b.cmp(3), b <=> -12, b <=> -20, b.ucmp(3), b == -12, b === OpenSSL::BN.new(-12), b.eql?(-12), b == 12, b == '-12'].inspect"));
        assertEquals("[1, :x]", eval("[[OpenSSL::BN.new(3), OpenSSL::BN.new(3)].uniq.size, {OpenSSL::BN.new(3) => :x}[OpenSSL::BN.new(3)]].inspect"));
    }

    @Test
    void worksOnBits() {
        assertEquals("[8, 14, 6, -13, 2]", eval("b = OpenSSL::BN.new(12); [b & 10, b | 10, b ^ 10, ~b, b.num_bits_set].map(&:to_i).inspect"));
        // b is changed in place step by step: 12 → 13 → 9 → 9&3 = 1, so bit 3 is then clear.
        assertEquals("[13, 9, 1, true, false, 4, 1]", eval("b = OpenSSL::BN.new(12);"
            + " [b.set_bit!(0).to_i, b.clear_bit!(2).to_i, b.mask_bits!(2).to_i, b.bit_set?(0), b.bit_set?(3), OpenSSL::BN.new(12).num_bits, OpenSSL::BN.new(255).num_bytes].inspect"));
        assertEquals("[true, false, true, false, true, false]", eval("[OpenSSL::BN.new(0).zero?, OpenSSL::BN.new(2).zero?,"
            + " OpenSSL::BN.new(1).one?, OpenSSL::BN.new(2).one?, OpenSSL::BN.new(3).odd?, OpenSSL::BN.new(2).odd?].inspect"));
        // Bit operations act on the magnitude and keep the sign: -1 with bit 3 set becomes -9. A
        // negative index to bit_set? gives false.
        assertEquals("[-9, -1, -1, false, false]", eval("[OpenSSL::BN.new(-1).set_bit!(3).to_i, OpenSSL::BN.new(-9).clear_bit!(3).to_i,"
            + " OpenSSL::BN.new(-9).mask_bits!(2).to_i, OpenSSL::BN.new(-1).bit_set?(1), OpenSSL::BN.new(5).bit_set?(-1)].inspect"));
    }

    @Test
    void testsPrimes() {
        assertEquals("[true, false, true, false]", eval("[OpenSSL::BN.new(7919).prime?, OpenSSL::BN.new(7917).prime?(20),"
            + " OpenSSL::BN.new(7919).prime_fasttest?(20, false), OpenSSL::BN.new(1).prime_fasttest?].inspect"));
    }

    @Test
    void makesRandomNumbersAndPrimes() {
        // Top 1 forces the two highest bits, so bit 14 is set as well as bit 15, and odd true
        // forces bit 0.
        assertEquals("true", eval("(1..20).all? { r = OpenSSL::BN.rand(16, 1, true); r.num_bits == 16 && r.bit_set?(14) && r.odd? }"));
        assertEquals("true", eval("(1..20).all? { OpenSSL::BN.pseudo_rand(16, -1).num_bits <= 16 && OpenSSL::BN.pseudo_rand(16).num_bits == 16 }"));
        assertEquals("true", eval("(1..50).all? { OpenSSL::BN.rand_range(3).to_i < 3 && OpenSSL::BN.pseudo_rand_range(3).to_i >= 0 }"));
        assertEquals("[64, true, true]", eval("p = OpenSSL::BN.generate_prime(64); [p.num_bits, p.prime?, ((p - 1) >> 1).prime?].inspect"));
        // add 12 and rem 5 make p ≡ 5 mod 12. Safe is false here, unlike the default checked
        // above, where (p-1)/2 is prime.
        assertEquals("[48, true, 5]", eval("p = OpenSSL::BN.generate_prime(48, false, 12, 5); [p.num_bits, p.prime?, (p % 12).to_i].inspect"));
    }

    @Test
    void raisesOnBadInput() {
        // Base 8 is not accepted, and MPI data claiming 9 bytes holds only 1.
        assertEquals("OpenSSL::BNError OpenSSL::BNError OpenSSL::BNError ArgumentError", String.join(" ",
            error("OpenSSL::BN.new('12x')"), error("OpenSSL::BN.new('xyz', 16)"), error("OpenSSL::BN.new(\"\\x00\\x00\\x00\\x09\\x01\", 0)"),
            error("OpenSSL::BN.new('1', 8)")));
        assertEquals("OpenSSL::BNError OpenSSL::BNError OpenSSL::BNError OpenSSL::BNError", String.join(" ",
            error("OpenSSL::BN.new(1) / 0"), error("OpenSSL::BN.new(1) % 0"), error("OpenSSL::BN.new(1).mod_add(1, 0)"),
            error("OpenSSL::BN.new(2).mod_inverse(4)")));
        // A shift by 2**32 exceeds the shift range.
        assertEquals("OpenSSL::BNError OpenSSL::BNError RangeError", String.join(" ",
            error("OpenSSL::BN.new(5).set_bit!(-1)"), error("OpenSSL::BN.new(5).clear_bit!(-1)"), error("OpenSSL::BN.new(7) >> 2**32")));
        assertEquals("TypeError TypeError TypeError", String.join(" ",
            error("OpenSSL::BN.new(1) + 'x'"), error("OpenSSL::BN.new(1.5)"), error("OpenSSL::BN.new(1).coerce(1.5)")));
    }
}
