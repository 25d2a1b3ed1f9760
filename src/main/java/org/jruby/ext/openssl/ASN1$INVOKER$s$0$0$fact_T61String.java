/*
 * Exposes the static ASN1.fact_T61String to Ruby as a method taking any number of arguments,
 * passing the receiver and the whole argument array straight through.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class ASN1$INVOKER$s$0$0$fact_T61String extends JavaMethod.JavaMethodN {
    public ASN1$INVOKER$s$0$0$fact_T61String(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        
        setParameterDesc("r");
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject mod, RubyModule clazz, String name, IRubyObject[] args) {
        // Context, clazz and name go unused, and no argument count check happens at this point.
        return ASN1.fact_T61String(mod, args);
    }
}
