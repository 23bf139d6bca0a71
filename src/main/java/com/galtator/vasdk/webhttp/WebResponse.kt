package com.galtator.vasdk.webhttp

/**
 * The answer to a WebRequest, handed back to the page as JSON.
 */
data class WebResponse(
    val url: String,
    val code: Int,
    val body: String,
    val header: Map<String, List<String>>,
    val contentType: String?
)
