/*
 * Builds and checks a certificate chain for one target certificate against an X509Store plus an
 * untrusted list, reporting the outcome through numeric error codes. verify clears the previous
 * results, then walks from the target through findIssuer until it reaches a self-signed
 * certificate or finds no issuer. It then checks that the top is trusted, that upper certificates
 * are CAs, the purpose's key usage, optional CRLs, and finally signatures and validity from the
 * top down. Each failure passes through fail, which records the code, depth and certificate and
 * lets the optional Ruby block override the result. flags, purpose and time have to be set before
 * verify to take effect.
 */
package org.jruby.ext.openssl;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyNumeric;
import org.jruby.RubyObject;
import org.jruby.RubyProc;
import org.jruby.RubyTime;
import org.jruby.anno.JRubyMethod;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class X509StoreCtx extends RubyObject {
    /**
     * Each row holds a constant name, a numeric code and the message error_string returns. verify
     * passes these codes to fail directly.
     */
    private static final Object[][] ERRORS = {
        {"V_OK", 0, "ok"},
        {"V_ERR_UNABLE_TO_GET_CRL", 3, "unable to get certificate CRL"},
        {"V_ERR_CERT_SIGNATURE_FAILURE", 7, "certificate signature failure"},
        {"V_ERR_CRL_SIGNATURE_FAILURE", 8, "CRL signature failure"},
        {"V_ERR_CERT_NOT_YET_VALID", 9, "certificate is not yet valid"},
        {"V_ERR_CERT_HAS_EXPIRED", 10, "certificate has expired"},
        {"V_ERR_CRL_NOT_YET_VALID", 11, "CRL is not yet valid"},
        {"V_ERR_CRL_HAS_EXPIRED", 12, "CRL has expired"},
        {"V_ERR_DEPTH_ZERO_SELF_SIGNED_CERT", 18, "self-signed certificate"},
        {"V_ERR_SELF_SIGNED_CERT_IN_CHAIN", 19, "self-signed certificate in certificate chain"},
        {"V_ERR_UNABLE_TO_GET_ISSUER_CERT_LOCALLY", 20, "unable to get local issuer certificate"},
        {"V_ERR_CERT_REVOKED", 23, "certificate revoked"},
        {"V_ERR_INVALID_CA", 24, "invalid CA certificate"},
        {"V_ERR_INVALID_PURPOSE", 26, "unsupported certificate purpose"},
    };
    private static final int V_FLAG_CRL_CHECK = 4;
    private static final int V_FLAG_CRL_CHECK_ALL = 8;
    /**
     * The purpose constants are numbered from 1 in array order. PURPOSE_USAGES at the same index
     * names the required extended key usage, with null meaning no requirement. For example,
     * PURPOSE_SSL_SERVER is 2 and requires "serverAuth".
     */
    private static final String[] PURPOSES = {
        "SSL_CLIENT", "SSL_SERVER", "NS_SSL_SERVER", "SMIME_SIGN", "SMIME_ENCRYPT", "CRL_SIGN", "ANY", "OCSP_HELPER", "TIMESTAMP_SIGN"
    };
    private static final String[] PURPOSE_USAGES = {
        "clientAuth", "serverAuth", "serverAuth", "emailProtection", "emailProtection", null, null, null, "timeStamping"
    };
    /**
     * The trust constants are numbered from 1 in array order.
     */
    private static final String[] TRUSTS = {
        "COMPAT", "SSL_CLIENT", "SSL_SERVER", "EMAIL", "OBJECT_SIGN", "OCSP_SIGN", "OCSP_REQUEST", "TSA"
    };

    private X509Store store;
    private IRubyObject cert;
    private final List<X509Cert> untrusted = new ArrayList<>();
    private RubyProc verifyCallback;
    private List<X509Cert> chain;
    private IRubyObject currentCert, currentCrl;
    private int error, errorDepth, flags, purpose;
    private Date time;

    public X509StoreCtx(Ruby runtime, RubyClass type) {
        super(runtime, type);
        // These start as nil rather than null, so the readers return Ruby nil before any verify.
        cert = currentCert = currentCrl = runtime.getNil();
    }

    public static void createX509StoreCtx(Ruby runtime, RubyModule x509) {
        for (Object[] error : ERRORS) x509.setConstant((String) error[0], runtime.newFixnum((Integer) error[1]));
        x509.setConstant("V_FLAG_CRL_CHECK", runtime.newFixnum(V_FLAG_CRL_CHECK));
        x509.setConstant("V_FLAG_CRL_CHECK_ALL", runtime.newFixnum(V_FLAG_CRL_CHECK_ALL));
        for (int i = 0; i < PURPOSES.length; i++) x509.setConstant("PURPOSE_" + PURPOSES[i], runtime.newFixnum(i + 1));
        for (int i = 0; i < TRUSTS.length; i++) x509.setConstant("TRUST_" + TRUSTS[i], runtime.newFixnum(i + 1));
        x509.defineClassUnder("StoreContext", runtime.getObject(), X509StoreCtx::new).defineAnnotatedMethods(X509StoreCtx.class);
    }

    private RaiseException newStoreError(String message) {
        return getRuntime().newRaiseException((RubyClass) getRuntime().getClassFromPath("OpenSSL::X509::StoreError"), message);
    }

    private X509Cert toCert(IRubyObject cert) {
        if (!(cert instanceof X509Cert)) throw getRuntime().newTypeError(cert, getRuntime().getClassFromPath("OpenSSL::X509::Certificate"));
        return (X509Cert) cert;
    }

    @JRubyMethod(name = "initialize", rest = true)
    public IRubyObject _initialize(IRubyObject[] args, Block block) {
        Ruby runtime = getRuntime();
        Arity.checkArgumentCount(runtime, args, 1, 3);
        if (!(args[0] instanceof X509Store)) throw runtime.newTypeError(args[0], runtime.getClassFromPath("OpenSSL::X509::Store"));
        store = (X509Store) args[0];
        // The target is not type-checked here. verify raises StoreError if it is not a
        // certificate, while each untrusted element is checked at once.
        cert = args.length > 1 ? args[1] : runtime.getNil();
        if (args.length > 2 && !args[2].isNil()) {
            for (IRubyObject element : args[2].convertToArray().toJavaArray()) untrusted.add(toCert(element));
        }
        // The block is kept as a proc and invoked for every verdict through callback.
        verifyCallback = block.isGiven() ? RubyProc.newProc(runtime, block, Block.Type.PROC) : null;
        return this;
    }

    private static boolean signedBy(X509Cert subject, X509Cert issuer) {
        try {
            // Any GeneralSecurityException, whether from a wrong key or an unsupported algorithm,
            // counts as not signed.
            subject.getCertificate().verify(issuer.getCertificate().getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    private static boolean selfSigned(X509Cert cert) {
        X509Certificate certificate = cert.getCertificate();
        // Self-signed requires both matching subject and issuer names and a signature that
        // verifies under the certificate's own key.
        return certificate.getSubjectX500Principal().equals(certificate.getIssuerX500Principal()) && signedBy(cert, cert);
    }

    private static boolean holds(List<X509Cert> certs, X509Cert cert) {
        for (X509Cert each : certs) {
            // Compares the parsed certificates, so two wrappers around the same certificate match.
            if (each.getCertificate().equals(cert.getCertificate())) return true;
        }
        return false;
    }

    private X509Cert findIssuer(X509Cert subject) {
        // Store certificates are tried before untrusted ones. Candidates already in the chain are
        // skipped so the walk cannot loop.
        List<X509Cert> candidates = new ArrayList<>(store.certs);
        candidates.addAll(untrusted);
        X509Cert byName = null;
        for (X509Cert candidate : candidates) {
            if (holds(chain, candidate)
                    || !candidate.getCertificate().getSubjectX500Principal().equals(subject.getCertificate().getIssuerX500Principal())) {
                continue;
            }
            if (signedBy(subject, candidate)) return candidate;
            if (byName == null) byName = candidate;
        }
        // Returns the first name match whose key verifies the subject. Failing that, it returns
        // the first name match alone, so the chain still grows and the later signature check
        // reports code 7.
        return byName;
    }

    private boolean callback(boolean ok) {
        // Without a block the verdict passes through unchanged. A block receives (ok, context),
        // and the truthiness of its return decides.
        if (verifyCallback == null) return ok;
        Ruby runtime = getRuntime();
        return verifyCallback.call(runtime.getCurrentContext(), new IRubyObject[] {runtime.newBoolean(ok), this}).isTrue();
    }

    private boolean fail(int code, int depth) {
        error = code;
        errorDepth = depth;
        currentCert = chain.get(depth);
        // Returns the callback's answer, so a block that returns true lets verification continue
        // past this failure.
        return callback(false);
    }

    private boolean checkRevocation(int depth) {
        X509Certificate subject = chain.get(depth).getCertificate();
        // The issuer is the next certificate up the chain, or the certificate itself at the top.
        X509Cert issuer = chain.get(Math.min(depth + 1, chain.size() - 1));
        for (X509CRL crl : store.crls) {
            // Only the first CRL whose issuer name matches is consulted. A time of nil means the
            // current time.
            if (!crl.getCRL().getIssuerX500Principal().equals(subject.getIssuerX500Principal())) continue;
            currentCrl = crl;
            Date now = time != null ? time : new Date();
            // A CRL that is not yet valid (11) or has expired (12) stops the check unless the
            // callback accepts the failure.
            if (crl.getCRL().getThisUpdate().after(now) && !fail(11, depth)) return false;
            if (crl.getCRL().getNextUpdate() != null && crl.getCRL().getNextUpdate().before(now) && !fail(12, depth)) return false;
            try {
                crl.getCRL().verify(issuer.getCertificate().getPublicKey());
            } catch (GeneralSecurityException e) {
                return fail(8, depth);
            }
            // Returns true without calling the callback when the subject is not listed, and
            // reports code 23 when it is. Reaching the end without a matching CRL gives code 3.
            return !crl.getCRL().isRevoked(subject) || fail(23, depth);
        }
        return fail(3, depth);
    }

    private boolean allowsPurpose(X509Cert cert) {
        // An unset purpose (0), a usage of null, or a certificate without the extended key usage
        // extension all pass. Otherwise the required name must be present once converted through
        // ASN1.oidOf.
        String usage = purpose > 0 ? PURPOSE_USAGES[purpose - 1] : null;
        try {
            List<String> usages = cert.getCertificate().getExtendedKeyUsage();
            return usage == null || usages == null || usages.contains(ASN1.oidOf(usage));
        } catch (CertificateParsingException e) {
            return false;
        }
    }

    @JRubyMethod(name = "verify")
    public IRubyObject verify() {
        if (!(cert instanceof X509Cert)) throw newStoreError("no certificate to verify");
        // Resets the previous chain and error so that results from an earlier run do not leak into
        // this one.
        cleanup();
        chain = new ArrayList<>();
        // Adds the target, then each issuer found, stopping at a self-signed certificate or when
        // no issuer is found.
        for (X509Cert last = (X509Cert) cert; last != null; last = selfSigned(last) ? null : findIssuer(last)) chain.add(last);
        int top = chain.size() - 1;
        boolean ok;
        // Suppose the target is issued by root R held in the store: the chain is [target, R], top
        // is 1, and the check passes. If R is only in the untrusted list, code 19 is reported. A
        // self-signed target missing from the store gives top 0 and code 18.
        if (!selfSigned(chain.get(top))) {
            ok = fail(20, top);
        } else {
            ok = holds(store.certs, chain.get(top)) || fail(top == 0 ? 18 : 19, top);
        }
        for (int i = 1; i <= top && ok; i++) {
            // getBasicConstraints returns -1 for a non-CA certificate, so every certificate above
            // the leaf must be a CA.
            if (chain.get(i).getCertificate().getBasicConstraints() < 0) ok = fail(24, i);
        }
        if (ok && !allowsPurpose(chain.get(0))) ok = fail(26, 0);
        if ((flags & (V_FLAG_CRL_CHECK | V_FLAG_CRL_CHECK_ALL)) != 0) {
            // CRL_CHECK examines only the leaf, while CRL_CHECK_ALL examines every level up to the
            // top.
            int last = (flags & V_FLAG_CRL_CHECK_ALL) != 0 ? top : 0;
            for (int i = 0; i <= last && ok; i++) ok = checkRevocation(i);
        }
        for (int i = top; i >= 0 && ok; i--) {
            X509Cert current = chain.get(i);
            // Each certificate is verified against the one above it. The top has none, because its
            // self-signature was already checked.
            if (i < top && !signedBy(current, chain.get(i + 1))) ok = fail(7, i);
            try {
                if (ok) current.getCertificate().checkValidity(time != null ? time : new Date());
            } catch (CertificateExpiredException e) {
                ok = fail(10, i);
            } catch (CertificateNotYetValidException e) {
                ok = fail(9, i);
            }
            // Depth and current certificate are set to this level before the success callback, and
            // both are left at the leaf when the whole chain passes.
            errorDepth = i;
            currentCert = current;
            ok = ok && callback(true);
        }
        return getRuntime().newBoolean(ok);
    }

    @JRubyMethod(name = "chain")
    public IRubyObject chain() {
        // The chain array runs leaf first. It is nil before verify and after cleanup.
        return chain == null ? getRuntime().getNil() : RubyArray.newArray(getRuntime(), chain);
    }

    @JRubyMethod(name = "current_cert")
    public IRubyObject current_cert() {
        return currentCert;
    }

    @JRubyMethod(name = "current_crl")
    public IRubyObject current_crl() {
        return currentCrl;
    }

    @JRubyMethod(name = "error")
    public IRubyObject error() {
        return getRuntime().newFixnum(error);
    }

    @JRubyMethod(name = "error=")
    public IRubyObject set_error(IRubyObject code) {
        error = RubyNumeric.num2int(code);
        return code;
    }

    @JRubyMethod(name = "error_depth")
    public IRubyObject error_depth() {
        return getRuntime().newFixnum(errorDepth);
    }

    @JRubyMethod(name = "error_string")
    public IRubyObject error_string() {
        for (Object[] known : ERRORS) {
            if ((Integer) known[1] == error) return getRuntime().newString((String) known[2]);
        }
        // Codes missing from the table, such as ones set through error=, fall back to "error
        // number N".
        return getRuntime().newString("error number " + error);
    }

    @JRubyMethod(name = "flags=")
    public IRubyObject set_flags(IRubyObject value) {
        flags = RubyNumeric.num2int(value);
        return value;
    }

    @JRubyMethod(name = "purpose=")
    public IRubyObject set_purpose(IRubyObject value) {
        int id = RubyNumeric.num2int(value);
        // Accepts exactly the range of the PURPOSE_ constants, 1 through PURPOSES.length.
        if (id < 1 || id > PURPOSES.length) throw newStoreError("unknown purpose " + id);
        purpose = id;
        return value;
    }

    @JRubyMethod(name = "trust=")
    public IRubyObject set_trust(IRubyObject value) {
        int id = RubyNumeric.num2int(value);
        // Accepts exactly the range of the TRUST_ constants.
        if (id < 1 || id > TRUSTS.length) throw newStoreError("unknown trust " + id);
        return value;
    }

    @JRubyMethod(name = "time=")
    public IRubyObject set_time(IRubyObject value) {
        if (!(value instanceof RubyTime)) throw getRuntime().newTypeError(value, getRuntime().getTime());
        // The stored Date replaces the current time in both the CRL and the validity checks.
        time = ((RubyTime) value).getJavaDate();
        return value;
    }

    @JRubyMethod(name = "cleanup")
    public IRubyObject cleanup() {
        // Clears results only. Store, target, untrusted list, flags, purpose and time survive, so
        // verify can be repeated with the same settings.
        chain = null;
        currentCert = currentCrl = getRuntime().getNil();
        error = errorDepth = 0;
        return this;
    }
}
