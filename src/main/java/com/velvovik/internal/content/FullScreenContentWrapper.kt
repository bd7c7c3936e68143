package com.velvovik.internal.content

internal typealias FullScreenContentWrapper = AdShowFlow
