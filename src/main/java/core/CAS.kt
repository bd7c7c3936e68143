package core

typealias CAS = sdk.CAS
