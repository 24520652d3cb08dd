/*
 * Post-load handling for the external web view. It injects a WebOTP shim and a swipe-refresh state
 * reporter into the page, settles the refresh and progress UI, and reruns an open in-page search.
 * Then, for strict HTTPS pages on registered payment gateway hosts, it builds a selector-based
 * script that reads the amount and recipient and hands it to the activity's runJsIfCurrent. State
 * lives on the activity: navigationToken ties the extraction to this load, registeredUrls and
 * inFlightUrls keep a URL from being processed twice, and skipPaymentDetection stops after the UI
 * steps.
 */
package app.externalweb

import android.net.Uri
import kotlin.jvm.functions.Function0 as Supplier0
import app.ipg.IdentifierPatterns
import app.ipg.IpgSiteRegistry
import ir.obverio.activities.ExternalLinkWebViewActivity
import java.net.URI
import java.util.Locale
import kotlin.jvm.internal.FunctionReference

/**
 * The bound receiver must be an ExternalLinkWebViewActivity; invoke casts it without a check, so a
 * reference built on another receiver fails with ClassCastException.
 */
class PageLoadedAction(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReference(arity, receiver, owner, name, signature, flags), Supplier0<Any?> {
    /**
     * Order matters: the swipe reporter, and the shim when not yet marked installed, are queued
     * before any early return. They are injected on every completed load even when payment
     * detection is skipped or the URL is rejected.
     */
    override fun invoke() {
        val w = receiver as ExternalLinkWebViewActivity
        // The Kotlin-side shimInstalled flag can skip injection entirely; if the script does run
        // again in the same document, its window.__obverioOtpShimInstalled flag makes it return at
        // once.
        val otpCoordinator = w.externalWebViewOtpCoordinator
        // Routes WebOTP (SMS) credential requests of the page to the native bridges
        if (!otpCoordinator.shimInstalled) {
            // The shim wraps navigator.credentials.get. A request whose otp.transport array
            // contains 'sms', made in a secure context, gets a Promise stored under an id shaped
            // app-otp-<millis>-<random hex>, and each bridge that is present receives a
            // webotp_request JSON with that id, origin and href. Native code settles it with
            // window.__obverioResolveOtpRequest(id, code), resolving { code, type: 'otp' }, or
            // __obverioRejectOtpRequest(id, reason), rejecting with an AbortError; both return
            // false for an unknown or already settled id. Other requests go to the original get,
            // and a page without credentials.get only gets an OTPCredential stub.
            otpCoordinator.webView.evaluateJavascript(
                """
            (function() {
              if (window.__obverioOtpShimInstalled) return;
              window.__obverioOtpShimInstalled = true;
              var bridge = window.ObverioOtpBridge;
              var nativeBridge = window.ObverioOtpDebugBridge;
              if (!window.OTPCredential) {
                window.OTPCredential = function OTPCredential() {};
              }
              if (!navigator.credentials || typeof navigator.credentials.get !== 'function') return;
              var originalGet = navigator.credentials.get.bind(navigator.credentials);
              var pendingRequests = Object.create(null);
              window.__obverioResolveOtpRequest = function(requestId, code) {
                var pending = pendingRequests[requestId];
                if (!pending) return false;
                delete pendingRequests[requestId];
                pending.resolve({ code: code, type: 'otp' });
                return true;
              };
              window.__obverioRejectOtpRequest = function(requestId, reason) {
                var pending = pendingRequests[requestId];
                if (!pending) return false;
                delete pendingRequests[requestId];
                pending.reject(new DOMException(reason || 'OTP request aborted', 'AbortError'));
                return true;
              };
              navigator.credentials.get = function(options) {
                var otp = options && options.otp;
                var transport = otp && otp.transport;
                var usesSms = Array.isArray(transport) && transport.indexOf('sms') >= 0;
                if (!usesSms || !window.isSecureContext) return originalGet(options);
                var requestId = 'app-otp-' + Date.now() + '-' + Math.random().toString(16).slice(2);
                return new Promise(function(resolve, reject) {
                  pendingRequests[requestId] = { resolve: resolve, reject: reject };
                  if (nativeBridge && typeof nativeBridge.onWebOtpDetected === 'function') {
                    nativeBridge.onWebOtpDetected(JSON.stringify({
                      type: 'webotp_request',
                      requestId: requestId,
                      origin: window.location.origin,
                      href: window.location.href
                    }));
                  }
                  if (bridge && typeof bridge.postMessage === 'function') {
                    bridge.postMessage(JSON.stringify({
                      type: 'webotp_request',
                      requestId: requestId,
                      origin: window.location.origin,
                      href: window.location.href
                    }));
                  }
                });
              };
            })();
        """.trimIndent(),
                null
            )
        }
        // The swipe script first runs any cleanup left by an earlier injection, so listeners do
        // not pile up. It derives canScrollUp by walking up from the touched or last scrolled
        // target. An attached ancestor counts if it has auto, scroll or overlay overflow, content
        // more than 1px taller than its box, and scrollTop above 0; otherwise the root scroll
        // offset decides. For example, a finger on a list scrolled to 120px reports true while the
        // page itself sits at 0. Reports go out only on change, and scroll events are coalesced
        // into one per animation frame, or per 16 ms timer without requestAnimationFrame.
        val webView = w.binding.webView
        // The fixed bridge name is matched against IdentifierPatterns.jsIdentifier before it is
        // used as a global name in the script; a mismatch throws before the swipe script and the
        // UI updates below run.
        if (!IdentifierPatterns.jsIdentifier.matches("ObverioExternalSwipeRefreshBridge")) {
            throw IllegalArgumentException("jsInterfaceName must be a valid JavaScript identifier")
        }
        // Reports to native code whether the page can scroll up or handles the gesture itself
        webView.evaluateJavascript(
            """
            (function() {
              var bridge = window.ObverioExternalSwipeRefreshBridge;
              if (!bridge || typeof bridge.onContentCanScrollUpChanged !== 'function') return false;

              if (window.__obverioExternalSwipeRefreshState && window.__obverioExternalSwipeRefreshState.cleanup) {
                window.__obverioExternalSwipeRefreshState.cleanup();
              }

              var lastCanScrollUp = null;
              var lastHandlesGesture = null;
              var activeTarget = null;
              var lastScrollTarget = null;
              var scheduled = false;
              var clearGestureTimer = null;
              var supportsPassiveListeners = false;

              try {
                var passiveOptions = Object.defineProperty({}, 'passive', {
                  get: function() {
                    supportsPassiveListeners = true;
                    return true;
                  }
                });
                var noop = function() {};
                window.addEventListener('testPassive', noop, passiveOptions);
                window.removeEventListener('testPassive', noop, passiveOptions);
              } catch (error) {}

              var captureEventOptions = supportsPassiveListeners ? { capture: true, passive: true } : true;

              var rootScrollTop = function() {
                var documentElement = document.documentElement;
                var body = document.body;
                return window.pageYOffset
                  || (documentElement && documentElement.scrollTop)
                  || (body && body.scrollTop)
                  || 0;
              };

              var isScrollableElement = function(element) {
                if (!element || element === document || element === window) return false;
                if (element === document.documentElement || element === document.body) {
                  return rootScrollTop() > 0;
                }

                var style = window.getComputedStyle ? window.getComputedStyle(element) : null;
                if (!style || style.display === 'none' || style.visibility === 'hidden') return false;

                var overflowY = style.overflowY || style.overflow;
                var hasScrollableOverflow = overflowY === 'auto' || overflowY === 'scroll' || overflowY === 'overlay';
                return hasScrollableOverflow && element.scrollHeight > element.clientHeight + 1;
              };

              var canElementScrollUp = function(element) {
                return isScrollableElement(element) && (element.scrollTop || 0) > 0;
              };

              var elementFromTarget = function(target) {
                return target && (target.nodeType === 1 ? target : target.parentElement);
              };

              var isAttachedElement = function(element) {
                return !!element &&
                  (element === document.documentElement ||
                    element === document.body ||
                    (document.documentElement && document.documentElement.contains(element)));
              };

              var canTargetScrollUp = function(target) {
                var node = elementFromTarget(target);
                if (node && !isAttachedElement(node)) {
                  node = null;
                }
                while (node && node !== document.body && node !== document.documentElement) {
                  if (canElementScrollUp(node)) return true;
                  node = node.parentElement;
                }
                return rootScrollTop() > 0;
              };

              var describesMapSurface = function(element) {
                var text = [
                  element.id,
                  element.className,
                  element.getAttribute && element.getAttribute('aria-label'),
                  element.getAttribute && element.getAttribute('title'),
                  element.getAttribute && element.getAttribute('role')
                ].join(' ');
                return /(mapbox|maplibre|leaflet|gm-style|google.*map|openlayers|ol-viewport|ol-layer|ymaps|neshan|balad|cedarmaps|map-canvas|map|pano|streetview|earth)/i.test(text);
              };

              var hasZoomTransform = function(target) {
                var element = elementFromTarget(target);
                if (!element) return false;

                var parent = element.parentElement;
                var candidates = parent ? [element, parent] : [element];

                for (var i = 0; i < candidates.length; i += 1) {
                  var style = window.getComputedStyle(candidates[i]);
                  if (style && style.transform && style.transform !== 'none') {
                    return true;
                  }
                }

                return false;
              };

              var isTransformedImageSurface = function(target) {
                var element = elementFromTarget(target);
                return !!element &&
                  (element.tagName || '').toUpperCase() === 'IMG' &&
                  hasZoomTransform(element);
              };

              var isGestureHandlingElement = function(target) {
                if (isTransformedImageSurface(target)) return true;
                var node = elementFromTarget(target);
                while (node && node !== document.body && node !== document.documentElement) {
                  var tagName = (node.tagName || '').toUpperCase();
                  if (tagName === 'CANVAS' || tagName === 'IFRAME') return true;
                  if (tagName === 'SVG' && describesMapSurface(node)) return true;
                  if (describesMapSurface(node)) return true;
                  node = node.parentElement;
                }
                return false;
              };

              var report = function(canScrollUp) {
                canScrollUp = !!canScrollUp;
                if (lastCanScrollUp === canScrollUp) return;
                lastCanScrollUp = canScrollUp;
                try {
                  bridge.onContentCanScrollUpChanged(canScrollUp);
                } catch (error) {}
              };

              var reportGestureHandling = function(handlesGesture) {
                handlesGesture = !!handlesGesture;
                if (lastHandlesGesture === handlesGesture) return;
                lastHandlesGesture = handlesGesture;
                try {
                  if (typeof bridge.onContentHandlesGestureChanged === 'function') {
                    bridge.onContentHandlesGestureChanged(handlesGesture);
                  }
                } catch (error) {}
              };

              var reportCurrentState = function() {
                scheduled = false;
                var target = activeTarget || lastScrollTarget;
                report(target ? canTargetScrollUp(target) : rootScrollTop() > 0);
              };

              var scheduleReport = function() {
                if (scheduled) return;
                scheduled = true;
                (window.requestAnimationFrame || function(callback) {
                  return window.setTimeout(callback, 16);
                })(reportCurrentState);
              };

              var handleTouch = function(event) {
                activeTarget = event && event.target;
                lastScrollTarget = activeTarget || lastScrollTarget;
                if (clearGestureTimer) {
                  window.clearTimeout(clearGestureTimer);
                  clearGestureTimer = null;
                }
                reportGestureHandling(
                  (event && event.touches && event.touches.length > 1) ||
                  isGestureHandlingElement(activeTarget)
                );
                report(canTargetScrollUp(activeTarget));
              };

              var handleTouchEnd = function() {
                activeTarget = null;
                scheduleReport();
                if (clearGestureTimer) {
                  window.clearTimeout(clearGestureTimer);
                }
                clearGestureTimer = window.setTimeout(function() {
                  reportGestureHandling(false);
                }, 350);
              };

              var handleScroll = function(event) {
                if (event && event.target) {
                  lastScrollTarget = event.target;
                }
                scheduleReport();
              };

              document.addEventListener('touchstart', handleTouch, captureEventOptions);
              document.addEventListener('touchmove', handleTouch, captureEventOptions);
              document.addEventListener('touchend', handleTouchEnd, captureEventOptions);
              document.addEventListener('touchcancel', handleTouchEnd, captureEventOptions);
              document.addEventListener('scroll', handleScroll, true);
              window.addEventListener('scroll', handleScroll, true);

              window.__obverioExternalSwipeRefreshState = {
                cleanup: function() {
                  document.removeEventListener('touchstart', handleTouch, captureEventOptions);
                  document.removeEventListener('touchmove', handleTouch, captureEventOptions);
                  document.removeEventListener('touchend', handleTouchEnd, captureEventOptions);
                  document.removeEventListener('touchcancel', handleTouchEnd, captureEventOptions);
                  document.removeEventListener('scroll', handleScroll, true);
                  window.removeEventListener('scroll', handleScroll, true);
                  if (clearGestureTimer) window.clearTimeout(clearGestureTimer);
                }
              };

              scheduleReport();
              window.setTimeout(scheduleReport, 250);
              window.setTimeout(scheduleReport, 1000);
              return true;
            })();
        """.trimIndent(),
            null
        )
        // Stops the pull-to-refresh spinner for the finished load. The script above also reports,
        // only on change, whether the page handles the gesture itself. That is true for
        // multi-touch, a transformed IMG, a CANVAS or IFRAME ancestor, or an ancestor whose id,
        // class, aria-label, title or role matches a list of map-related words. After touchend or
        // touchcancel it falls back to false 350 ms later unless a new touch arrives, and extra
        // reports at 250 ms and 1000 ms catch late layout.
        w.binding.swipeRefresh.isRefreshing = false
        // Forces progress to 100 through the same activity method the chrome client uses, so the
        // indicator completes even if the last progress callback reported less.
        w.updateLoadingProgress(100)
        // Reruns the current search against the new page only while the search sheet exists, is
        // showing and holds a non-blank query; otherwise the page is left as loaded.
        if (w.bottomSheetDialog != null && w.bottomSheetDialog!!.isShowing && w.searchQuery.isNotBlank())
            w.performSearch(w.searchQuery)
        // This check comes after the UI updates, so those still happen; only the gateway
        // extraction below is bypassed.
        if (w.skipPaymentDetection)
            return
        val url = w.binding.webView.url ?: return
        // java.net.URI is strict: a URL containing a character it rejects, such as an unencoded
        // space, throws, and the page is then simply not inspected.
        val uri = try {
            URI(url)
        } catch (_: Exception) {
            return
        }
        // Host-less URIs such as about:blank have a null host and stop here; the host is
        // lowercased with a fixed locale so the registry lookup does not depend on device
        // language.
        val host = uri.host?.lowercase(Locale.US) ?: return
        // Only a plain HTTPS page on the default port of a registered gateway host passes. An
        // explicit :443 is accepted, while :8443 or any user-info part rejects the page, and a URL
        // already in registeredUrls is skipped.
        if (!(uri.isAbsolute &&
                    uri.scheme.equals("https", true) &&
                    uri.userInfo == null &&
                    (uri.port == -1 || uri.port == 443) &&
                    host in IpgSiteRegistry.byHost() &&
                    url !in w.registeredUrls)
        ) return
        // PageNavigatedAction increments navigationToken on every navigation, so this captured
        // value identifies the load the script is built for and travels with it to runJsIfCurrent.
        val token = w.navigationToken
        // Script reading the amount and recipient from a known payment gateway page
        val siteInfo = run site@{
            // The host is read again through android.net.Uri to pick the selector entry; if that
            // yields no host or no entry, siteInfo is null and nothing runs.
            val pageHost = Uri.parse(url).host?.lowercase(Locale.US) ?: return@site null
            val selectors = IpgSiteRegistry.byHost()[pageHost] ?: return@site null
            // A missing or blank price selector disables extraction for the host. The name
            // selector is optional: without it nameNode is null and recipient_name comes back as
            // an empty string.
            val priceSelector = selectors.price_selector?.takeIf { it.isNotBlank() } ?: return@site null
            val nameSelector = selectors.name_selector?.takeIf { it.isNotBlank() }
            // Both selectors pass through IpgSiteRegistry.toJsString before being spliced into the
            // script text. The script returns null when the price element is absent; otherwise it
            // returns a JSON string with the raw textContent of both nodes under amount_rial and
            // recipient_name.
            val nameScript = nameSelector?.let {
                "var nameNode = document.querySelector(${IpgSiteRegistry.toJsString(it)});"
            } ?: "var nameNode = null;"
            """
            (function() {
              var priceNode = document.querySelector(${IpgSiteRegistry.toJsString(priceSelector)});
              $nameScript
              if (!priceNode) return null;
              return JSON.stringify({
                amount_rial: priceNode.textContent || '',
                recipient_name: nameNode ? (nameNode.textContent || '') : ''
              });
            })()
        """.trimIndent()
        }
        // inFlightUrls.add returns false when the URL is already in the set, so another load of
        // that URL starts no second extraction.
        if (siteInfo != null && w.inFlightUrls.add(url))
            ExternalLinkWebViewActivity.runJsIfCurrent(0, token, w, url, siteInfo)
    }
}
