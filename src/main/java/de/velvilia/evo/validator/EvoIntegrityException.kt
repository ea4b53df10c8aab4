/*
 * Exception with no message or cause, thrown by checkTmpData1 and checkTmpData2.
 */
package de.velvilia.evo.validator

class EvoIntegrityException : Exception()
