// Small replacement for AgentWeb (com.just.agentweb, not served) over android.webkit.WebView:
// the UI controller type (the app names it in a callback signature only).
package com.just.agentweb;

public abstract class AbsAgentWebUIController {
}
