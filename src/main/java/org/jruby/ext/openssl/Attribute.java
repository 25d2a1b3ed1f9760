/*
 * Backs OpenSSL::X509::Attribute, which pairs an OID with an ASN.1 value. The OID is kept
 * internally in dotted form and shown as its short name, and the value is any object with to_der.
 * Instances are built either from an OID and a value or by decoding the DER of a SEQUENCE whose
 * first element is an ObjectId; to_der writes that same SEQUENCE back.
 */
package org.jruby.ext.openssl;

import java.io.ByteArrayOutputStream;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyObject;
import org.jruby.anno.JRubyMethod;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.builtin.IRubyObject;

public class Attribute extends RubyObject {
    /**
     * Dotted form, or null until it is set.
     */
    private String oid;
    private IRubyObject value;

    public Attribute(Ruby runtime, RubyClass type) {
        super(runtime, type);
        value = runtime.getNil();
    }

    public static void createAttribute(Ruby runtime, RubyModule x509) {
        RubyClass openSSLError = (RubyClass) runtime.getClassFromPath("OpenSSL::OpenSSLError");
        x509.defineClassUnder("AttributeError", openSSLError, openSSLError.getAllocator());
        x509.defineClassUnder("Attribute", runtime.getObject(), Attribute::new).defineAnnotatedMethods(Attribute.class);
    }

    private RaiseException newAttributeError(String message) {
        return getRuntime().newRaiseException((RubyClass) getRuntime().getClassFromPath("OpenSSL::X509::AttributeError"), message);
    }

    /**
     * With one argument, the DER must decode to exactly two elements, the first an ObjectId. ASN1
     * errors are re-raised as AttributeError with the same message, and the second element is kept
     * as its decoded ASN1 object.
     */
    @JRubyMethod(name = "initialize", required = 1, optional = 1)
    public IRubyObject _initialize(IRubyObject[] args) {
        if (args.length == 2) {
            set_oid(args[0]);
            set_value(args[1]);
            return this;
        }
        IRubyObject sequence;
        try {
            sequence = ASN1.decode(this, args[0]);
        } catch (RaiseException e) {
            throw newAttributeError(e.getMessage());
        }
        IRubyObject elements = ((ASN1.ASN1Data) sequence).get("value");
        RubyClass objectId = (RubyClass) getRuntime().getClassFromPath("OpenSSL::ASN1::ObjectId");
        if (!(elements instanceof RubyArray) || ((RubyArray) elements).size() != 2 || !objectId.isInstance(((RubyArray) elements).eltInternal(0))) {
            throw newAttributeError("invalid attribute");
        }
        set_oid(((ASN1.ASN1Data) ((RubyArray) elements).eltInternal(0)).get("value"));
        value = ((RubyArray) elements).eltInternal(1);
        return this;
    }

    @JRubyMethod(name = "oid")
    public IRubyObject oid() {
        return oid == null ? getRuntime().getNil() : getRuntime().newString(ASN1.shortName(oid));
    }

    @JRubyMethod(name = "oid=")
    public IRubyObject set_oid(IRubyObject name) {
        String dotted = ASN1.oidOf(name.toString());
        if (dotted == null) throw newAttributeError("unknown OID " + name);
        oid = dotted;
        return name;
    }

    @JRubyMethod(name = "value")
    public IRubyObject value() {
        return value;
    }

    @JRubyMethod(name = "value=")
    public IRubyObject set_value(IRubyObject value) {
        this.value = value;
        return value;
    }

    /**
     * Encodes SEQUENCE { OBJECT IDENTIFIER, value }, using the value's own to_der output verbatim;
     * an OID must have been set first.
     */
    @JRubyMethod(name = "to_der")
    public IRubyObject to_der() {
        Ruby runtime = getRuntime();
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        byte[] oidDer = ASN1.encode(0, false, 6, ASN1.oidContent(runtime, oid));
        byte[] valueDer = value.callMethod(runtime.getCurrentContext(), "to_der").convertToString().getBytes();
        content.write(oidDer, 0, oidDer.length);
        content.write(valueDer, 0, valueDer.length);
        return ASN1.binary(runtime, ASN1.encode(0, true, 16, content.toByteArray()));
    }
}
