/*
 * Resolves a pending web OTP request inside the coordinator's WebView, then tries to fill the code
 * into the page. Only mode 0 does work: target is the OtpCoordinator, first is the request id and
 * second is the parsed OTP. It runs two scripts one after the other. The first passes the id and
 * code to the page's resolve function. The second finds the page's OTP inputs and sets their
 * values. Any other mode throws IllegalStateException.
 */
package app.otp;

import android.webkit.WebView;


import router.ExternalLinkRouter;


import kotlin.text.StringsKt;


/**
 * Runs one of several tasks, chosen by {@code mode}.
 */
public final class OtpResolveRunnable implements Runnable {
    /**
     * Picks the task in run(). Only 0 is handled.
     */
    public final int mode;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * The argument order is target, first, second, then mode. This is not the order the fields are
     * declared in.
     */
    public OtpResolveRunnable(Object target, Object first, Object second, int mode) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    OtpCoordinator bridge = (OtpCoordinator) this.target;
                    String requestId = (String) this.first;
                    // The casts throw ClassCastException if the runnable was built with other
                    // types for mode 0.
                    OtpParser.ParsedOtp result = (OtpParser.ParsedOtp) this.second;
                    // evaluateJavascript has to run on the WebView's UI thread, so this runnable
                    // is meant to be posted there.
                    WebView webView = bridge.webView;
                    String code = result.getCode();
                    // Both scripts go through ExternalLinkRouter.escape, because the id and code
                    // are placed inside double-quoted JavaScript string literals. The first script
                    // returns false if the page has no resolve function. Both callbacks are null,
                    // so neither script's result is read. The fill script first keeps inputs that
                    // are enabled, not read-only and visible, and that look like OTP fields by
                    // autocomplete, inputmode, tel type or a keyword in their name, id, class,
                    // placeholder or aria-label. For code "123456", an input with maxLength 6
                    // counts as OTP-sized (6 ≥ 6 and ≤ 10). The first such input gets the whole
                    // value plus focus, input, change and blur events.
                    webView.evaluateJavascript(StringsKt.trimIndent("\n            (function() {\n              if (typeof window.__obverioResolveOtpRequest !== 'function') return false;\n              return window.__obverioResolveOtpRequest(\""
                            + ExternalLinkRouter.escape(requestId) + "\", \"" + ExternalLinkRouter.escape(code) + "\");\n            })();\n        "), null);
                    // Fill the code into the page's OTP input fields.
                    webView.evaluateJavascript(StringsKt.trimIndent("\n            (function() {\n              var code = \"" + ExternalLinkRouter.escape(code)
                            + "\";\n              var selector = [\n                'input[autocomplete=\"one-time-code\"]',\n                'input[inputmode=\"numeric\"]',\n                'input[type=\"tel\"]',\n                'input[type=\"text\"]',\n                'input[type=\"number\"]'\n              ].join(',');\n              var keywordRegex = /(otp|code|pin|verify|verification)/i;\n              var allInputs = Array.prototype.slice.call(document.querySelectorAll(selector));\n              var isOtpSizedInput = function(input) {\n                var maxLength = input.maxLength || 0;\n                return maxLength === 1 || (maxLength >= code.length && maxLength <= 10);\n              };\n              var candidates = allInputs.filter(function(input) {\n                if (!input || input.disabled || input.readOnly) return false;\n                var rect = input.getBoundingClientRect();\n                if (rect.width === 0 || rect.height === 0) return false;\n                var hint = [input.name, input.id, input.className, input.placeholder, input.getAttribute('aria-label')].join(' ');\n                return input.autocomplete === 'one-time-code'\n                  || input.inputMode === 'numeric'\n                  || input.type === 'tel'\n                  || keywordRegex.test(hint);\n              });\n              if (!candidates.length) {\n                candidates = allInputs.filter(function(input) {\n                  if (!input || input.disabled || input.readOnly) return false;\n                  if (input.inputMode === 'numeric' || input.type === 'tel' || input.type === 'number') return true;\n                  return isOtpSizedInput(input);\n                });\n              }\n              var dispatch = function(input) {\n                input.dispatchEvent(new Event('focus', { bubbles: true }));\n                try {\n                  input.dispatchEvent(new InputEvent('beforeinput', { bubbles: true, data: code, inputType: 'insertText' }));\n                } catch (error) {}\n                input.dispatchEvent(new Event('input', { bubbles: true }));\n                input.dispatchEvent(new Event('change', { bubbles: true }));\n              };\n              var single = candidates.find(function(input) {\n                return isOtpSizedInput(input) || (input.maxLength || 0) === 0;\n              });\n              if (single) {\n                single.focus();\n                single.value = code;\n                dispatch(single);\n                single.dispatchEvent(new Event('blur', { bubbles: true }));\n                return true;\n              }\n              var multi = candidates.filter(function(input) {\n                return (input.maxLength || 0) === 1;\n              });\n              if (multi.length >= code.length) {\n                code.split('').forEach(function(char, index) {\n                  var input = multi[index];\n                  if (!input) return;\n                  input.focus();\n                  input.value = char;\n                  input.dispatchEvent(new Event('input', { bubbles: true }));\n                  input.dispatchEvent(new Event('change', { bubbles: true }));\n                });\n                multi[Math.min(code.length - 1, multi.length - 1)].dispatchEvent(new Event('blur', { bubbles: true }));\n                return true;\n              }\n              return false;\n            })();\n        "),
                            null);
                    return;
                }
            // Any mode other than 0 ends here.
            default:
                // Mode 1 (a fragment transition's bounds) and the executor modes belong to
                // library code that the app does not include.
                throw new IllegalStateException("OtpResolveRunnable mode " + mode + " is not used by the app");
        }
    }
}
