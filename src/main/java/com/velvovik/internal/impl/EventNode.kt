package com.velvovik.internal.impl

typealias EventNode = events.EventNode
