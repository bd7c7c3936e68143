package com.velvovik.internal.bidding

typealias AuctionNotice = LossNotice
