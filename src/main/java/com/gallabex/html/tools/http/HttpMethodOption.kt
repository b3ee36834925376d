/*
 * The HTTP methods a request draft can select; HttpRequestDraft defaults to GET.
 */
package com.gallabex.html.tools.http

enum class HttpMethodOption { GET, POST, PUT, PATCH, DELETE, HEAD, OPTIONS }
