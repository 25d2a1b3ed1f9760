/*
 * Exposes the static ASN1.decode_all to Ruby as a one-argument method, because it extends
 * JavaMethodOne, and hands the receiver and that argument over unchanged.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class ASN1$INVOKER$s$1$0$decode_all extends JavaMethod.JavaMethodOne {
    public ASN1$INVOKER$s$1$0$decode_all(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        
        setParameterDesc("q");
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject mod, RubyModule clazz, String name, IRubyObject arg0) {
        // The single argument is forwarded as is; context, clazz and name are ignored.
        return ASN1.decode_all(mod, arg0);
    }
}
